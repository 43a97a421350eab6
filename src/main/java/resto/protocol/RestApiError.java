/*
 * Holds one non-null error or warning text. It has no equals override, so lists of these compare
 * by instance identity.
 */
package resto.protocol;

import org.jetbrains.annotations.NotNull;

/**
 * Ошибка или предупреждение RestApi.
 */
public class RestApiError {

    @NotNull
    private final String message;

    public RestApiError(@NotNull String message) {
        this.message = message;
    }
}
