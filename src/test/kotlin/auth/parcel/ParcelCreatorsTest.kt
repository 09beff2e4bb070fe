/*
 * Checks that AuthorizationResult and SignInCredential survive being written to a Parcel and read
 * back through their CREATOR, judged by equals. Robolectric supplies working Parcel and Uri
 * classes on the JVM.
 */
package auth.parcel

import android.app.Application
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParcelCreatorsTest {

    /**
     * setDataPosition(0) rewinds the parcel after writing, because without it createFromParcel
     * would start reading at the end of the data. recycle runs in finally, so the parcel is
     * released even when reading throws.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun authorizationResultAndCredentialReadBackEqual() {
        val result = AuthorizationResult("code", "access", "id-token", listOf("email", "profile"), null, null)
        assertEquals(result, roundTrip(result, AuthorizationResult.CREATOR))

        val credential = SignInCredential(
            "user@x.com", "User", "Given", "Family", Uri.parse("https://x.com/a.png"), "pw", "token", "+4912345", null,
        )
        assertEquals(credential, roundTrip(credential, SignInCredential.CREATOR))
    }
}
