package resto.rpc;

/**
 * Статистика вызова метода сервиса, общая для вызова и запросов внутри него.
 */
public class ServiceMethodCallStatistic {
}
