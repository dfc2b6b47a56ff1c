/*
 * Models the states of an API call as subclasses: Success carries a url, Error carries a message
 * and a code, and Loading and Empty are shared singletons. Success and Error compare and hash by
 * their fields, so two results with equal values are equal.
 */
package com.brivetia.agent.feature.api.viewmodel;

import unnamed.BaseMarkerB;
import unnamed.ObjectEquality;

public abstract class ApiResult {

  /**
   * The marker is ignored; every subclass calls this overload with null.
   */
  public ApiResult(BaseMarkerB marker) {
    this();
  }

  public ApiResult() {
  }

  public static final class Success extends ApiResult {

    public final String url;

    public Success(String url) {
      super((BaseMarkerB) null);
      this.url = url;
    }

    public final String getUrl() {
      return this.url;
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      // The instanceof check keeps a Success from matching any other result type.
      if (!(other instanceof Success)) {
        return false;
      }
      if (!ObjectEquality.areEqual(this.url, ((Success) other).url)) {
        return false;
      }
      return true;
    }

    public int hashCode() {
      // Calls url.hashCode directly, so hashing a Success with a null url throws
      // NullPointerException.
      return this.url.hashCode();
    }

    public String toString() {
      return "Success(url=" + this.url + ")";
    }
  }

  public static final class Loading extends ApiResult {

    /**
     * Without an equals override, Loading is compared by identity, so use this shared instance.
     */
    public static final Loading instance = new Loading();

    public Loading() {
      super((BaseMarkerB) null);
    }
  }

  public static final class Empty extends ApiResult {

    public static final Empty instance = new Empty();

    public Empty() {
      super((BaseMarkerB) null);
    }
  }

  public static final class Error extends ApiResult {

    public final int code;
    public final String msg;

    /**
     * The message comes before the code, the reverse of the field order.
     */
    public Error(String msg, int code) {
      super((BaseMarkerB) null);
      this.msg = msg;
      this.code = code;
    }

    public final String getMsg() {
      return this.msg;
    }

    public final int getCode() {
      return this.code;
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof Error)) {
        return false;
      }
      if (!ObjectEquality.areEqual(this.msg, ((Error) other).msg)) {
        return false;
      }
      if (this.code != ((Error) other).code) {
        return false;
      }
      return true;
    }

    public int hashCode() {
      // For msg "x" and code 5, the result is 120 * 31 + 5 = 3725.
      return (this.msg.hashCode() * 31) + Integer.hashCode(this.code);
    }

    public String toString() {
      return "Error(msg=" + this.msg + ", code=" + this.code + ")";
    }
  }
}
