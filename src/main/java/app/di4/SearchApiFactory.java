package app.di4;

import com.obdavex.chat.feature.message.search.data.remote.MessageSearchApi;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

import retrofit2.D_2;

@e_2
@v_2("com.obdavex.chat.core.network.MainApi")
@w_2("javax.inject.Singleton")
public final class SearchApiFactory implements h_2<MessageSearchApi> {
    public final s_2<D_2> retrofitProvider;

    public SearchApiFactory(s_2<D_2> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static SearchApiFactory create(s_2<D_2> retrofitProvider) {
        return new SearchApiFactory(retrofitProvider);
    }

    public static MessageSearchApi provideSearchApi(D_2 retrofit) {
        // The module result is passed through r_2.f before it is returned.
        return r_2.f(SearchApiModule.INSTANCE.provideSearchApi(retrofit));
    }

    @Override
    public MessageSearchApi get() {
        return provideSearchApi(this.retrofitProvider.get());
    }
}
