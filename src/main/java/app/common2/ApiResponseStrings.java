/*
 * Joins a prefix with the response's string form; a null response appears as "null".
 */
package app.common2;

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse;

public final class ApiResponseStrings {

    public static String concatResponse(String prefix, ApiResponse response) {
        return prefix + response;
    }
}
