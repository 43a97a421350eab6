/*
 * Holds monitoring data for one request, which is a service method call: its request id,
 * access-log type, duration in milliseconds, flags for REST API v3, licensing and refusal during
 * startup, and a growing list of REST API warnings. The constructor links the object to the
 * statistics of the service method call running at that moment, so both refer to one statistics
 * object. getRequestName and toString build display text from the type and the service class and
 * method names.
 */
package resto.monitoring.activity;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.db.Guid;
import resto.protocol.RestApiError;
import resto.rpc.ServiceMethodCallInfo;
import resto.rpc.ServiceMethodCallStatistic;
import resto.rpc.ServiceMethodCaller;
import resto.utils.log4j.AccessLogger;

import static java.lang.String.format;

/**
 * Информация о запросе (вызове метода сервиса).
 */

public class RequestInfo extends ServiceMethodCallInfo implements WithBeginAndDuration {

    // Id запроса.
    @NotNull
    private String requestId;
    // Тип запроса.
    @NotNull
    private AccessLogger type;
    // Время выполнения запроса (мсек).
    @Nullable
    private Double durationMs;
    // Флаг запроса RestApi v3
    private boolean isApiV3Request;
    // Флаг ограничения доступа
    private boolean isNotLicensed;
    // Флаг отказа в обработке из-за того что сервер стартовал
    private boolean isRefuseWhileStarting;
    // Список предупреждений
    @NotNull
    private Collection<RestApiError> restApiWarnings = Lists.newArrayList();

    protected RequestInfo(@NotNull Guid id,
                          @NotNull String path,
                          @NotNull String name,
                          @NotNull Map<String, Object> arguments,
                          @NotNull Date beginDate,
                          @NotNull String requestId,
                          @NotNull AccessLogger type) {
        // The superclass sets up the base call data first, so the statistics reuse below can
        // replace whatever callStatistic that constructor left.
        super(id, path, name, arguments, beginDate);
        this.requestId = requestId;
        this.type = type;

        // reuse statistics of the current service method call, if any
        ServiceMethodCallStatistic existingStatistics = ServiceMethodCaller.getCurrentCallInfoStatistics();
        // When no call is in progress, the object keeps the statistics the superclass constructor
        // set up.
        if (existingStatistics != null)
           this.callStatistic = existingStatistics;
    }

    /**
     * Warnings are appended in order and duplicates are kept; passing a null collection throws
     * from ArrayList.addAll.
     */
    public void addAllWarnings(Collection<RestApiError> warnings) {
        restApiWarnings.addAll(warnings);
    }

    public void addWarning(RestApiError warning) {
        restApiWarnings.add(warning);
    }

    @NotNull
    @Override
    public String getRequestName() {
        final String result;
        // The v3 flag is checked before the type, so a v3 request always gets the superclass name.
        // For class "Orders" and method "list", API gives "Orderslist", JSP gives "Orders/list",
        // and FRANCHISE or IIKO_BIZ give "Orders list".
        if (isApiV3Request) {
            result = super.getRequestName();
        }  else if (type == AccessLogger.API) {
            // traditionary value of request name for API requests is ServiceMethodClass ServiceMethodName
            // without any delimeters
            result = format("%s%s", getServiceClass(), getServiceMethod());
        } else if (type == AccessLogger.JSP) {
            // traditionary value of request name for JSP requests is ServiceMethodClass/ServiceMethodName
            result = format("%s/%s", getServiceClass(), getServiceMethod());
        } else if (type == AccessLogger.FRANCHISE || type == AccessLogger.IIKO_BIZ) {
            // traditionary value of request name for FRANCHISE and IIKO_BIZ requests is
            // ServiceMethodClass ServiceMethodName
            result = format("%s %s", getServiceClass(), getServiceMethod());
        } else {
            // Any other type falls back to the superclass name.
            result = super.getRequestName();
        }
        return result;
    }

    @NotNull
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(@NotNull String requestId) {
        this.requestId = requestId;
    }

    @NotNull
    public AccessLogger getType() {
        return type;
    }

    public void setType(@NotNull AccessLogger type) {
        this.type = type;
    }

    @Override
    @Nullable
    public Double getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(@Nullable Double durationMs) {
        this.durationMs = durationMs;
    }

    public boolean isApiV3Request() {
        return isApiV3Request;
    }

    /**
     * The flag can only be raised, never cleared, and only code in this package can set it.
     */
    void setApiV3Request() {
        isApiV3Request = true;
    }

    public boolean isNotLicensed() {
        return isNotLicensed;
    }

    void setNotLicensed(boolean isNotLicensed) {
        this.isNotLicensed = isNotLicensed;
    }

    public boolean isRefuseWhileStarting() {
        return isRefuseWhileStarting;
    }

    void setRefuseWhileStarting(boolean isRefuseWhileStarting) {
        this.isRefuseWhileStarting = isRefuseWhileStarting;
    }

    /**
     * This returns the live list, so changes made by callers show up in this request's warnings.
     */
    public @NotNull Collection<RestApiError> getRestApiWarnings() {
        return restApiWarnings;
    }

    @Override
    public String toString() {
        // Gives text such as "Type:[JSP];Class:[Orders];Method:[list];Id:[...]". The id comes from
        // getCallId, not from requestId.
        return format("Type:[%s];Class:[%s];Method:[%s];Id:[%s]",
                type, getServiceClass(), getServiceMethod(), getCallId());
    }
}
