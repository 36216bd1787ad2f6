package com.ixritec.common.network.models.base;

import com.google.gson.annotations.SerializedName;

/**
 * The error a server reply carries, as an exception. The JSON it is read from is
 * {"code": "NOT_ENOUGH_MONEY", "message": "...", "errorCode": 1003, "fatal": false, "silent": false};
 * every flag below is derived from those five fields.
 */
public class IxriTecException extends RuntimeException {

    public static final String UNAUTHORIZED = "UNAUTHORIZED";
    public static final String SESSION_EXPIRED = "SESSION_EXPIRED";
    public static final String REF_CODE_REQUIRED = "REF_CODE_REQUIRED";
    public static final String CODE_ALREADY_USED = "CODE_ALREADY_USED";
    public static final String CODE_INVALID = "CODE_INVALID";
    public static final String NEW_USERS_ONLY = "NEW_USERS_ONLY";
    public static final String GENERIC_ERROR = "GENERIC_ERROR";
    public static final String SERVER_ERROR = "SERVER_ERROR";

    /** The error object as it travels in JSON. */
    public static class Body {
        @SerializedName("code")
        String code;
        @SerializedName("message")
        String message;
        @SerializedName("errorCode")
        Integer errorCode;
        @SerializedName("fatal")
        Boolean fatal;
        @SerializedName("silent")
        Boolean silent;
    }

    private final Body body;

    public IxriTecException(Body body) {
        super(body.message);
        this.body = body;
    }

    /** The symbolic code, e.g. "NOT_ENOUGH_MONEY", or null. */
    public String getCode() {
        return body.code;
    }

    /** The numeric code, or null when the server sent none. */
    public Number getErrorCode() {
        return body.errorCode;
    }

    public boolean hasErrorCode() {
        return body.errorCode != null;
    }

    public boolean isFatal() {
        return Boolean.TRUE.equals(body.fatal);
    }

    public boolean isSilent() {
        return Boolean.TRUE.equals(body.silent);
    }

    public boolean isGenericError() {
        return GENERIC_ERROR.equals(body.code);
    }

    public boolean isServerError() {
        return SERVER_ERROR.equals(body.code);
    }

    public boolean isUnauthorized() {
        return UNAUTHORIZED.equals(body.code);
    }

    public boolean isAuthRequired() {
        return isUnauthorized();
    }

    /** The session has expired and must be renewed by signing in again. */
    public boolean isSessionExpired() {
        return SESSION_EXPIRED.equals(body.code);
    }

    /** The account needs an invite code before it can be used. */
    public boolean isRefCodeRequired() {
        return REF_CODE_REQUIRED.equals(body.code);
    }

    public boolean isAlreadyUsed() {
        return CODE_ALREADY_USED.equals(body.code);
    }

    public boolean isInvalid() {
        return CODE_INVALID.equals(body.code);
    }

    public boolean isNewUsersOnly() {
        return NEW_USERS_ONLY.equals(body.code);
    }

    @Override
    public String toString() {
        return "IxriTecException(code=" + body.code + ", errorCode=" + body.errorCode + ", message=" + body.message + ")";
    }
}
