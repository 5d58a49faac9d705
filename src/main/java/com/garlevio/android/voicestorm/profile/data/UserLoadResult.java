/*
 * Bundles the responses of three user-loading requests, for the requested user, the current user
 * and the providers, and records one exception taken from them. The three-argument constructor
 * picks that exception in a fixed order. The setters later replace responses without recomputing
 * it.
 */
package com.garlevio.android.voicestorm.profile.data;

import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiProviders;
import com.garlevio.dsapi.v1.type.DsApiUser;

public final class UserLoadResult {
  private DsApiResponse<DsApiUser> userResponse;
  private DsApiResponse<DsApiProviders> providersResponse;
  private DsApiResponse<DsApiUser> currentUserResponse;
  private Exception exception;
  public final DsApiResponse<DsApiUser> getUserResponse() { return this.userResponse; }
  public final DsApiResponse<DsApiProviders> getProvidersResponse() { return this.providersResponse; }
  public final DsApiResponse<DsApiUser> getCurrentUserResponse() { return this.currentUserResponse; }
  public final void setUserResponse(DsApiResponse<DsApiUser> dsApiResponse) { this.userResponse = dsApiResponse; }
  public final void setProvidersResponse(DsApiResponse<DsApiProviders> dsApiResponse) { this.providersResponse = dsApiResponse; }
  public final void setCurrentUserResponse(DsApiResponse<DsApiUser> dsApiResponse) { this.currentUserResponse = dsApiResponse; }
  /**
   * Any response may be null and is then skipped. Checks run in the order user, current user,
   * providers. If the user response succeeded and both others failed, the current user's exception
   * is kept. When none failed, exception stays null.
   */
  public UserLoadResult(DsApiResponse<DsApiUser> dsApiResponse, DsApiResponse<DsApiUser> dsApiResponse2, DsApiResponse<DsApiProviders> dsApiResponse3) {
      this();
      this.userResponse = dsApiResponse;
      this.currentUserResponse = dsApiResponse2;
      this.providersResponse = dsApiResponse3;
      // Keep the exception of the first failed response
      if (this.userResponse != null && !ApiResponses.isSuccess(this.userResponse)) {
          this.exception = this.userResponse.exception;
          return;
      }
      if (this.currentUserResponse != null && !ApiResponses.isSuccess(this.currentUserResponse)) {
          this.exception = this.currentUserResponse.exception;
          return;
      }
      if (this.providersResponse != null && !ApiResponses.isSuccess(this.providersResponse)) {
          this.exception = this.providersResponse.exception;
          return;
      }
  }

  public UserLoadResult() {
  }

}
