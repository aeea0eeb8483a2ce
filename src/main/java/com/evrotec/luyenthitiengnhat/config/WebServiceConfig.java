package com.evrotec.luyenthitiengnhat.config;

import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

/**
 * Web service addresses, on the server that NetworkUtils' setting names.
 */
public class WebServiceConfig {
    public static final String GET_TEST_URL = NetworkUtils.URL_PUBLISH + "test.json";
}
