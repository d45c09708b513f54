/*
 * Turns the SDK's numeric user type codes into the role names the engine's servers take, through
 * one static lookup on a class with no instances.
 */
package com.vallenix.engine.common.util;

import com.vallenix.engine.sdk.api.EngineConstData;

/**
 * Names the engine's servers take for its numbers.
 */
public final class DataUtils {

    private DataUtils() {
    }

    /** The role name of an EngineConstData.USER_TYPE_* value. */
    public static String getUserType(int userType) {
        switch (userType) {
            case EngineConstData.USER_TYPE_TEACHER:
                return "teacher";
            case EngineConstData.USER_TYPE_STUDENT:
                return "student";
            case EngineConstData.USER_TYPE_ADMIN:
                return "admin";
            case EngineConstData.USER_TYPE_ASSISTANT:
                return "assistant";
            case EngineConstData.USER_TYPE_LADP:
                return "ldap";
            case EngineConstData.USER_TYPE_MENTOR:
                return "mentor";
            // Any code without a case yields "unknown" rather than null or an exception, so
            // callers always get a name.
            default:
                return "unknown";
        }
    }
}
