package distribution

import com.obdavex.chat.core.distribution.DistributionChannel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The channel this build is distributed through. The app's payments and attribution are written
 * for Google Play, which is the channel the app is built for.
 */
@Singleton
class DistributionChannelProvider(val channel: DistributionChannel) {
    @Inject
    constructor() : this(DistributionChannel.Google)
}
