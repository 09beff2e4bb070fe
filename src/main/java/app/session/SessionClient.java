/*
 * Declares three session calls (profile request, token exchange and session deletion), each
 * returning a Task that completes later, with the API key typed to an API that takes no options.
 */
package app.session;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

public interface SessionClient extends HasApiKey<Api.ApiOptions.NoOptions> {
  @app.annotations2.NonNull
  Task<PlayServicesCreateResponse> requestProfile(@NonNull ClientBundle clientBundle);

  @app.annotations2.NonNull
  Task<StateBundle> exchangeToken(@NonNull TokenBundle tokenBundle);

  @app.annotations2.NonNull
  Task<Boolean> deleteSession(@NonNull SessionBundle sessionBundle);
}
