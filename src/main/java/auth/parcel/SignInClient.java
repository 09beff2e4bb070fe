package auth.parcel;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Offers access to credential and account selection for sign-in.
 *
 * <p>You can acquire a {@code SignInClient} by calling {@link
 * SignInClients#getSignInClient(android.content.Context)}.
 */
public interface SignInClient extends HasApiKey<NoOptions> {
  /** Starts the sign-in flow described by the request. */
  @Deprecated
  @NonNull
  Task<BeginSignInResult> beginSignIn(@NonNull BeginSignInRequest request);

  /**
   * Creates a {@link PendingIntent} for the sign-in flow.
   *
   * @param getSignInIntentRequest describes options that are to be used at the sign-in flow
   * @return the pending intent that needs to be launched for the sign-in flow
   */
  @NonNull
  @Deprecated
  Task<PendingIntent> getSignInIntent(@NonNull GetSignInIntentRequest getSignInIntentRequest);

  /**
   * Extracts the {@link SignInCredential} instance from the result {@link Intent}.
   *
   * @param intent the result of the sign-in
   * @return the {@link SignInCredential} instance.
   * @throws ApiException if the credential cannot be extracted from the {@link Intent}.
   */
  @Deprecated
  @NonNull
  SignInCredential getSignInCredentialFromIntent(@Nullable Intent intent) throws ApiException;

  /**
   * Extracts the token string from the result {@link Intent}.
   *
   * @param intent the result of the sign-in
   * @return the token string
   * @throws ApiException if the token cannot be extracted from the {@link Intent}.
   */
  @NonNull
  String extractTokenFromIntent(@Nullable Intent intent) throws ApiException;

  /**
   * Creates a {@link PendingIntent} for the flow described by the request.
   *
   * @param getAccountLinkingTokenRequestIntent describes options that are to be used for the flow
   * @return the pending intent that needs to be launched
   */
  @NonNull
  Task<PendingIntent> getAccountLinkingIntent(
      @NonNull GetPhoneNumberHintIntentRequest getAccountLinkingTokenRequestIntent);

  /** Signs out. */
  @Deprecated
  @NonNull
  Task<Void> signOut();
}
