/*
 * Supplies CommentImageUploader by taking an AndroidPulseCommentImageUploader from
 * uploaderProvider and passing it through PulseApiModule.providePulseCommentImageUploader, which
 * hands it back typed as the interface. Unlike the API factories beside it, its input carries no
 * qualifier, which the empty QualifierMetadata records. The Singleton scope is declared here but
 * not applied by the factory.
 */
package pulseapimodule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.obdavex.chat.feature.pulse.data.AndroidPulseCommentImageUploader;
import com.obdavex.chat.feature.pulse.data.CommentImageUploader;

/**
 * Builds CommentImageUploader through PulseApiModule.providePulseCommentImageUploader, with Singleton scope.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PulseCommentImageUploaderFactory implements Factory<CommentImageUploader> {
  public final Provider<AndroidPulseCommentImageUploader> uploaderProvider;

  public PulseCommentImageUploaderFactory(Provider<AndroidPulseCommentImageUploader> uploaderProvider) {
    this.uploaderProvider = uploaderProvider;
  }

  @Override
  public CommentImageUploader get() {
    // Every get() goes back to uploaderProvider and keeps nothing between calls.
    return provide(uploaderProvider.get());
  }

  public static PulseCommentImageUploaderFactory create(Provider<AndroidPulseCommentImageUploader> uploaderProvider) {
    return new PulseCommentImageUploaderFactory(uploaderProvider);
  }

  public static CommentImageUploader provide(AndroidPulseCommentImageUploader uploader) {
    // A null from the module makes checkNotNullFromProvides throw rather than return it.
    return Preconditions.checkNotNullFromProvides(PulseApiModule.INSTANCE.providePulseCommentImageUploader(uploader));
  }
}
