/*
 * Checks how RequestInfo behaves with ServiceMethodCaller. It covers request names per access type
 * and under v3, statistic sharing between a call and requests built inside it, clearing of the
 * current call after a failure, the warning list and the toString format.
 */
package resto.monitoring.activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import org.junit.Test;

import resto.db.Guid;
import resto.protocol.RestApiError;
import resto.rpc.ServiceMethodCallStatistic;
import resto.rpc.ServiceMethodCaller;
import resto.utils.log4j.AccessLogger;

import static org.junit.Assert.*;

public class RequestInfoTest {

    private static final UUID CALL_ID = UUID.randomUUID();

    private static RequestInfo request(AccessLogger type) {
        // Every request gets the same CALL_ID, so the expected strings can embed it.
        return new RequestInfo(new Guid(CALL_ID), "Orders", "get", Collections.emptyMap(), new Date(), "req-1", type);
    }

    private static ServiceMethodCallStatistic statistic(RequestInfo request) throws Exception {
        // Reads the statistic from inside a call on the request, since outside any call the result
        // is null.
        return ServiceMethodCaller.call(request, ServiceMethodCaller::getCurrentCallInfoStatistics);
    }

    @Test
    public void requestNameDependsOnTypeUnlessV3() {
        // With class "Orders" and method "get", API joins the names with nothing, JSP with a
        // slash, and the other two types with a space.
        assertEquals("Ordersget", request(AccessLogger.API).getRequestName());
        assertEquals("Orders/get", request(AccessLogger.JSP).getRequestName());
        assertEquals("Orders get", request(AccessLogger.FRANCHISE).getRequestName());
        assertEquals("Orders get", request(AccessLogger.IIKO_BIZ).getRequestName());
        for (AccessLogger type : AccessLogger.values()) {
            RequestInfo request = request(type);
            request.setApiV3Request();
            assertEquals("Orders.get", request.getRequestName());
        }
    }

    @Test
    public void requestInsideCallSharesItsStatistic() throws Exception {
        RequestInfo outer = request(AccessLogger.API);
        RequestInfo inner = ServiceMethodCaller.call(outer, () -> request(AccessLogger.JSP));
        assertSame(statistic(outer), statistic(inner));
        // A JSP request built outside any call gets its own statistic.
        assertNotSame(statistic(outer), statistic(request(AccessLogger.JSP)));
    }

    @Test
    public void noCallIsCurrentAfterCallThrows() {
        assertThrows(IllegalStateException.class, () -> ServiceMethodCaller.call(request(AccessLogger.API), () -> {
            throw new IllegalStateException();
        }));
        // The finally block in call restored the previous value, which was null here.
        assertNull(ServiceMethodCaller.getCurrentCallInfoStatistics());
    }

    @Test
    public void warningsKeepDuplicatesAndRejectNull() {
        RequestInfo request = request(AccessLogger.API);
        RestApiError warning = new RestApiError("slow");
        request.addWarning(warning);
        request.addAllWarnings(Arrays.asList(warning, warning));
        // Three entries for the same instance show that duplicates are kept.
        assertEquals(Arrays.asList(warning, warning, warning), request.getRestApiWarnings());
        assertThrows(NullPointerException.class, () -> request.addAllWarnings(null));
    }

    @Test
    public void toStringShowsCallIdNotRequestId() {
        assertEquals("Type:[JSP];Class:[Orders];Method:[get];Id:[" + CALL_ID + "]", request(AccessLogger.JSP).toString());
    }
}
