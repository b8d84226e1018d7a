package com.google.android.gms.ads;

import app.ads.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** A wrapper class for encapsulating information regarding ad errors. */
public class AdError {
  /** Error code. */
  public final int a;
  /** Domain of the error. */
  public final String c;
  /** String providing further information regarding the error. */
  public final String b;
  /** An {@link AdError} which was the cause of the current {@link AdError}. */
  public final AdError d;

  public AdError(int code, String message, String domain) {
    this.a = code;
    this.b = message;
    this.c = domain;
    this.d = null;
  }

  /**
   * Constructor used to explicitly dictate an underlying cause.
   */
  public AdError(int code, String message, String domain, AdError cause) {
    this.a = code;
    this.b = message;
    this.c = domain;
    this.d = cause;
  }

  /**
   * Converts this error and its direct cause into an {@link ErrorInfo}.
   */
  public final ErrorInfo a() {
    // Only the direct cause is carried over. The cause's own cause is dropped.
    ErrorInfo responseInfo = null;
    if (d != null) {
      responseInfo =
          new ErrorInfo(d.a, d.b, d.c, /*cause=*/ null, null);
    }
    return new ErrorInfo(a, b, c, responseInfo, null);
  }

  /** Returns a JSON object representing the {@link AdError}. */
  public JSONObject b() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("Code", a);
    json.put("Message", b);
    json.put("Domain", c);

    if (d == null) {
      // A missing cause is written as the string "null" so the key is always present.
      json.put("Cause", "null");
    } else {
      // Recurses, so the whole cause chain is nested in the JSON.
      json.put("Cause", d.b());
    }

    return json;
  }

  @Override
  public String toString() {
    // Returned if building the JSON fails. Otherwise the JSON is indented by two spaces.
    String result = "Error forming toString output.";

    try {
      result = b().toString(2);
    } catch (JSONException e) {
      // Ignored.
    }

    return result;
  }
}
