/*
 * Lists request kinds, and RequestInfoTest shows the kind picks the separator in a request name.
 */
package resto.utils.log4j;

/**
 * Тип запроса (журнал доступа, в который он пишется).
 */
public enum AccessLogger {
    API,
    JSP,
    FRANCHISE,
    IIKO_BIZ
}
