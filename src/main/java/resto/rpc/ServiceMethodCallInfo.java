/*
 * Records one service method call, keeping its id, class and method names, arguments and start
 * time, all fixed at construction. It also holds a statistic object that subclasses may replace.
 * ServiceMethodCaller reads callStatistic from the thread's current call, which is how requests
 * created inside a call can end up sharing one statistic.
 */
package resto.rpc;

import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import resto.db.Guid;

import static java.lang.String.format;

/**
 * Информация о вызове метода сервиса.
 */
public class ServiceMethodCallInfo {

    @NotNull
    private final Guid id;
    // Класс сервиса.
    @NotNull
    private final String path;
    // Метод сервиса.
    @NotNull
    private final String name;
    @NotNull
    private final Map<String, Object> arguments;
    @NotNull
    private final Date beginDate;
    // Статистика вызова; наследник может заменить её общей.
    @NotNull
    protected ServiceMethodCallStatistic callStatistic = new ServiceMethodCallStatistic();

    public ServiceMethodCallInfo(@NotNull Guid id,
                                 @NotNull String path,
                                 @NotNull String name,
                                 @NotNull Map<String, Object> arguments,
                                 @NotNull Date beginDate) {
        this.id = id;
        this.path = path;
        this.name = name;
        // The map reference is stored as given. The example reuses that same map for a second
        // request through getArguments.
        this.arguments = arguments;
        this.beginDate = beginDate;
    }

    @NotNull
    public Guid getCallId() {
        return id;
    }

    @NotNull
    public String getServiceClass() {
        return path;
    }

    @NotNull
    public String getServiceMethod() {
        return name;
    }

    @NotNull
    public Map<String, Object> getArguments() {
        return arguments;
    }

    @NotNull
    public Date getBeginDate() {
        return beginDate;
    }

    // For class "Orders" and method "get": "Orders.get".
    @NotNull
    public String getRequestName() {
        return format("%s.%s", path, name);
    }
}
