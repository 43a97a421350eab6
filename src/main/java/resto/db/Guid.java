/*
 * Wraps a UUID as an identifier, and toString yields the UUID's standard text form.
 */
package resto.db;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Идентификатор (обёртка над UUID).
 */
public class Guid {

    @NotNull
    private final UUID value;

    public Guid(@NotNull UUID value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
