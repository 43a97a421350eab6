/*
 * Builds an API request, then creates a JSP request while the API request is the thread's current
 * call. It attaches warnings and a duration to the API request. It then prints both names, the
 * warning count and whether the two requests share one statistic. Finally it switches the JSP
 * request to v3 and prints its name again.
 */
package resto.monitoring.activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import resto.db.Guid;
import resto.protocol.RestApiError;
import resto.rpc.ServiceMethodCaller;
import resto.utils.log4j.AccessLogger;

/**
 * Пример: запрос API, запрос JSP внутри его вызова, предупреждения, имя запроса v3.
 */
public class RequestInfoExample {

    public static void main(String[] args) throws Exception {
        RequestInfo api = new RequestInfo(new Guid(UUID.randomUUID()), "Orders", "get",
                Collections.singletonMap("orderId", 42), new Date(), "req-1", AccessLogger.API);
        // The JSP request is created inside call, so api is the current call while its constructor
        // runs.
        RequestInfo jsp = ServiceMethodCaller.call(api, () -> new RequestInfo(new Guid(UUID.randomUUID()),
                "Orders", "get", api.getArguments(), new Date(), "req-2", AccessLogger.JSP));
        api.addWarning(new RestApiError("slow query"));
        api.addAllWarnings(Arrays.asList(new RestApiError("no index"), new RestApiError("deprecated")));
        api.setDurationMs(12.5);
        for (RequestInfo request : Arrays.asList(api, jsp)) {
            System.out.println(request.getRequestName() + " " + request);
        }
        // One warning added alone plus two added together prints 3.
        System.out.println("warnings: " + api.getRestApiWarnings().size());
        // Each statistic is read inside its own call, because outside one the lookup is null and
        // the comparison would show nothing.
        System.out.println("one statistic: " + (ServiceMethodCaller.call(api, ServiceMethodCaller::getCurrentCallInfoStatistics)
                == ServiceMethodCaller.call(jsp, ServiceMethodCaller::getCurrentCallInfoStatistics)));
        jsp.setApiV3Request();
        System.out.println("v3: " + jsp.getRequestName());
    }
}
