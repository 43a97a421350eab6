/*
 * Declares objects that have a non-null start date and a duration in milliseconds, and callers
 * must handle that duration being null.
 */
package resto.monitoring.activity;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Нечто, имеющее время начала и длительность.
 */
public interface WithBeginAndDuration {

    @NotNull
    Date getBeginDate();

    // Длительность (мсек), null пока неизвестна.
    @Nullable
    Double getDurationMs();
}
