/*
 * Sends JSON requests to the server through a new RestTemplate built for each call, and turns
 * every failure into an application exception. Each exchange overload leads into the full
 * exchange. That method adds the session's two-factor cookie to the headers and installs an error
 * handler that also treats certain pages in non-error responses as an expired two-factor session.
 * It then calls exchangeWithRetries, which repeats the call after connection problems. After a
 * success, the response's Set-Cookie headers are checked so that a renewed two-factor cookie is
 * saved through SessionFacadeImpl, which is also where an expired session is flagged. A per-call
 * ResponseBodyWrapper carries the body read by the error handler into the exception messages.
 */
package com.ericsson.engs.mobile.engsapp.facade.impl;

import android.content.Context;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.SessionFacade;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.HttpStatusCodeRestException;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.InvalidTwoFactorSessionException;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.ResourceAccessRestException;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.RestException;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.UnauthorizedRestException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.BufferingClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

/**
 * Abstract, so its protected exchange overloads and buildListRequestParameter serve subclasses; it
 * keeps no per-request state between calls, since each exchange builds its own template, headers
 * and body holder.
 */
public abstract class RestFacadeImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(RestFacadeImpl.class);
    /**
     * Timeouts are in milliseconds, as SimpleClientHttpRequestFactory expects: 10 s to connect and
     * 65 s to wait for data.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 65000;
    /**
     * MAX_RETRIES counts attempts, not retries: exchangeWithRetries makes at most 10 calls,
     * pausing 1000 ms after each of the first 9 connection failures, so a server that stays
     * unreachable costs about 9 s of sleeping plus each attempt's own timeout.
     */
    private static final int MAX_RETRIES = 10;
    private static final int SLEEP_BETWEEN_RETRIES = 1000;

    protected static final String ENSS_SERVER_URL = "https://server.corp.example";

    /**
     * Name of the two-factor authentication cookie sent to and received from the server.
     */
    public static final String TWO_FACTOR_AUTHENTICATION_COOKIE_NAME = "NSC_TMAS";

    /**
     * Application context taken from the ENSSApplication singleton at construction; exchange uses
     * it only to resolve the localized unauthorized-access message.
     */
    protected final Context context;

    protected RestFacadeImpl() {
        super();
        this.context = ENSSApplication.getInstance();
    }

    /**
     * Shorthand with no extra headers and no body.
     */
    protected <T> T exchange(final String resourceUrl, final HttpMethod httpMethod,
                             final Class<T> responseClass, final ImmutableSessionContent immutableSessionContent) {
        return exchange(resourceUrl, httpMethod, null, null, responseClass, immutableSessionContent);
    }

    /**
     * Shorthand with extra headers but no body.
     */
    protected <T> T exchange(final String resourceUrl, final HttpMethod httpMethod,
                             final Map<String, String> httpHeaderMap, final Class<T> responseClass, final ImmutableSessionContent immutableSessionContent) {
        return exchange(resourceUrl, httpMethod, httpHeaderMap, null, responseClass, immutableSessionContent);
    }

    /**
     * Shorthand with a body but no extra headers; an argument whose static type is Map<String,
     * String> selects the header overload instead, so such a map meant as a body has to be cast to
     * Object.
     */
    protected <T> T exchange(final String resourceUrl, final HttpMethod httpMethod,
                             final Object requestBody, final Class<T> responseClass, final ImmutableSessionContent immutableSessionContent) {
        return exchange(resourceUrl, httpMethod, null, requestBody, responseClass, immutableSessionContent);
    }

    /**
     * Performs one request and returns the converted body, or throws. The first log line and the
     * argument checks run before the try block, so a null immutableSessionContent fails with
     * NullPointerException and a bad URL or cookie with the Validate exception, neither wrapped in
     * RestException. httpHeaderMap and requestBody may be null.
     */
    protected <T> T exchange(final String resourceUrl, final HttpMethod httpMethod,
                             final Map<String, String> httpHeaderMap, final Object requestBody, final Class<T> responseClass,
                             final ImmutableSessionContent immutableSessionContent) {
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("Preparing to exchange the request url: {}, httpMethod: {}, requestBody: {}, responseType: {}, username: {}",
                resourceUrl, httpMethod, requestBody, responseClass, immutableSessionContent.getUsername());
        }

        Validate.notEmpty(resourceUrl);
        Validate.notNull(httpMethod);
        Validate.notNull(responseClass);
        Validate.notEmpty(immutableSessionContent.getTwoFactorAuthenticationCookie());

        // Created before the try so that the anonymous error handler and the catch blocks share
        // one holder; a local String could not be reassigned from inside the handler.
        final ResponseBodyWrapper responseBodyWrapper = new ResponseBodyWrapper();
        try {
            final HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
            httpHeaders.add(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON_VALUE);
            // The stored two-factor cookie string goes out unchanged as the Cookie header value.
            httpHeaders.add(HttpHeaders.COOKIE, immutableSessionContent.getTwoFactorAuthenticationCookie());
            // Extra headers are appended with add after the defaults, so a key such as Accept gets
            // a second value rather than replacing the JSON one.
            if (MapUtils.isNotEmpty(httpHeaderMap)) {
                for (final String key : httpHeaderMap.keySet()) {
                    httpHeaders.add(key, httpHeaderMap.get(key));
                }
            }
            // A new template per call lets the error handler below capture this call's URL and
            // body holder without sharing them with other requests.
            final RestTemplate restTemplate = new RestTemplate();

            final SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
            requestFactory.setConnectTimeout(CONNECT_TIMEOUT);
            requestFactory.setReadTimeout(READ_TIMEOUT);
            // Buffering is needed because hasError reads the response stream to inspect it; the
            // buffered body can still be read again by the message converter when the response is
            // not an error.
            final BufferingClientHttpRequestFactory bufferingClientHttpRequestFactory = new BufferingClientHttpRequestFactory(requestFactory);
            restTemplate.setRequestFactory(bufferingClientHttpRequestFactory);
            restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
            restTemplate.setErrorHandler(new ResponseErrorHandler() {
                // 4xx and 5xx return true at once without reading the body. Any other status has
                // its body read and stored. It is an error if the body contains the login marker,
                // or if it holds the fragments "<body", "<a" and the domain also found in
                // ENSS_SERVER_URL. Example: a 200 with body {"id":1} returns false and is
                // converted normally, while a 200 carrying an HTML page with a link to that domain
                // returns true.
                @Override
                public boolean hasError(final ClientHttpResponse response) throws IOException {
                    boolean hasError = true;
                    if (!(response.getStatusCode().series() == HttpStatus.Series.CLIENT_ERROR
                        || response.getStatusCode().series() == HttpStatus.Series.SERVER_ERROR)) {
                        final String responseBody = inputStreamToString(response.getBody());
                        responseBodyWrapper.setBody(responseBody);

                        // A redirect to the login page means the two-factor session is no longer valid
                        if (StringUtils.isNotEmpty(responseBody) && responseBody.contains("login.microsoft")) {
                            return true;
                        }

                        if (LOGGER.isDebugEnabled()) {
                            LOGGER.debug("Received for url: {}\nresponseBody:{}", resourceUrl, responseBodyWrapper.getBody());
                        }
                        hasError = StringUtils.isNotEmpty(responseBody) && responseBody.contains("<body") && responseBody.contains("<a")
                            && responseBody.contains("corp.example");
                    }
                    return hasError;
                }

                // Called only after hasError returned true; for 4xx and 5xx,
                // DefaultResponseErrorHandler throws the matching HttpStatusCodeException
                // subclass, and otherwise the stored body and the URL, separated by a blank line,
                // form the exception message.
                @Override
                public void handleError(final ClientHttpResponse response) throws IOException {
                    if (response.getStatusCode().series() == HttpStatus.Series.CLIENT_ERROR
                        || response.getStatusCode().series() == HttpStatus.Series.SERVER_ERROR) {
                        new DefaultResponseErrorHandler().handleError(response);
                    }
                    // A 4xx or 5xx has left above as an HttpStatusCodeException. Any other status
                    // got here because hasError found a login page in its body.
                    throw new InvalidTwoFactorSessionException(responseBodyWrapper.getBody() + "\n\n" + resourceUrl, null);
                }
            });
            final HttpEntity<?> httpEntity = new HttpEntity<>(requestBody, httpHeaders);
            // The same template, entity and error handler serve every attempt, so the body holder
            // keeps whatever the last response that reached hasError stored.
            final ResponseEntity<T> responseEntity =
                exchangeWithRetries(restTemplate, resourceUrl, httpMethod, httpEntity, responseClass);
            // Runs only after success, so each good response may refresh the stored two-factor
            // cookie, while a failed call leaves it unchanged.
            updateTwoFactorAuthenticationCookie(responseEntity);
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("Exchanged the request url: {}, httpMethod: {}, httpHeaderMap: {}, requestBody: {}, responseType: {},"
                        + " username: {}, responseEntityBody: {}", resourceUrl, httpMethod, httpHeaderMap, requestBody, responseClass,
                    immutableSessionContent.getUsername(), responseEntity.getBody());
            }
            // May be null when the response carries no body.
            return responseEntity.getBody();
        } catch (final HttpStatusCodeException e) {
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn("HttpClientErrorException thrown while exchanging the request url: {}, statusCode: {}, statusText: {}, responseBody: {}",
                    resourceUrl, e.getStatusCode(), e.getStatusText(), responseBodyWrapper.getBody(), e);
            }
            // A 401 becomes UnauthorizedRestException with the localized message; any other 4xx or
            // 5xx becomes HttpStatusCodeRestException. hasError stores no body for these statuses,
            // so unless an earlier attempt stored one, the message falls back to e.getMessage(),
            // followed by a blank line and the URL.
            if (HttpStatus.UNAUTHORIZED != e.getStatusCode()) {
                throw new HttpStatusCodeRestException((StringUtils.isEmpty(responseBodyWrapper.getBody()) ? e.getMessage() : responseBodyWrapper.getBody()) + "\n\n" + resourceUrl, e);
            } else {
                throw new UnauthorizedRestException(context.getString(R.string.error_unauthorized_access), e);
            }
        } catch (final InvalidTwoFactorSessionException e) {
            // Flags the session before rethrowing so that later readers of the session see it as
            // invalid. markTwoFactorAuthenticationSessionAsInvalid validates that a user is logged
            // in; if none is, its IllegalArgumentException leaves this block in place of e.
            final SessionFacade sessionFacade = SessionFacadeImpl.getInstance();
            sessionFacade.markTwoFactorAuthenticationSessionAsInvalid();
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn("InvalidTwoFactorSessionException thrown while exchanging the request url: {}, responseBody: {}", resourceUrl,
                    responseBodyWrapper.getBody(), e);
            }
            throw e;
        } catch (final ResourceAccessException e) {
            // Reached when the last of the MAX_RETRIES attempts fails with a connection or I/O
            // problem, since exchangeWithRetries lets only that one escape.
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn("ResourceAccessException thrown while exchanging the request url: {}, responseBody: {}", resourceUrl,
                    responseBodyWrapper.getBody(), e);
            }
            throw new ResourceAccessRestException(
                (StringUtils.isEmpty(responseBodyWrapper.getBody()) ? e.getMessage() : responseBodyWrapper.getBody()) + "\n\n" + resourceUrl, e);
        } catch (final Exception e) {
            // Covers everything else, such as message conversion errors, the IllegalStateException
            // from an interrupted retry pause, or an IllegalArgumentException from
            // HttpCookie.parse on a malformed Set-Cookie header, and wraps it in RestException.
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn("Exception thrown while exchanging the request url: {}, responseBody: {}", resourceUrl,
                    responseBodyWrapper.getBody(), e);
            }
            throw new RestException((StringUtils.isEmpty(responseBodyWrapper.getBody()) ? e.getMessage() : responseBodyWrapper.getBody()) + "\n\n"
                + resourceUrl, e);
        }
    }

    /**
     * Builds repeated query parameters, each prefixed with "&" so the result can follow an
     * existing query string. Null values are skipped, and a null or empty set gives "". Example:
     * paramName "id" and the set {3, null, 7} give "&id=3&id=7", in the set's iteration order.
     */
    protected String buildListRequestParameter(final String paramName, final Set<?> paramValueSet) {
        final StringBuilder stringBuilder = new StringBuilder("");
        if (CollectionUtils.isNotEmpty(paramValueSet)) {
            for (final Object paramValue : paramValueSet) {
                if (paramValue != null) {
                    stringBuilder.append("&");
                    stringBuilder.append(paramName);
                    stringBuilder.append("=");
                    stringBuilder.append(paramValue);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset; it does not close the stream.
     */
    private String inputStreamToString(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream result = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        for (int length; (length = inputStream.read(buffer)) != -1; ) {
            result.write(buffer, 0, length);
        }
        return result.toString();
    }

    /**
     * Attempts 1 to 9 catch ResourceAccessException, log it and sleep SLEEP_BETWEEN_RETRIES ms
     * before looping, while any other exception, such as an HttpStatusCodeException from the error
     * handler, leaves at once. Attempt 10 has no catch. Example: three connection failures
     * followed by a success return the fourth response after three pauses of 1000 ms.
     */
    private <T> ResponseEntity<T> exchangeWithRetries(final RestTemplate restTemplate, final String resourceUrl,
                                                      final HttpMethod httpMethod, final HttpEntity<?> httpEntity, final Class<T> responseClass) {

        Validate.notNull(restTemplate);
        Validate.notEmpty(resourceUrl);
        Validate.notNull(httpMethod);
        Validate.notNull(httpEntity);
        Validate.notNull(responseClass);

        ResponseEntity<T> responseEntity;
        int retryCount = 0;
        while (true) {
            ++retryCount;
            // The last attempt is made without catching, so its failure propagates to the caller
            if (retryCount >= MAX_RETRIES) {
                responseEntity = restTemplate.exchange(resourceUrl, httpMethod, httpEntity,
                    responseClass);
                break;
            }
            try {
                responseEntity = restTemplate.exchange(resourceUrl, httpMethod, httpEntity, responseClass);
                break;
            } catch (final ResourceAccessException e) {
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("ResourceAccessException thrown while exchanging the request url: {}, retryCount: {}", resourceUrl, retryCount, e);
                }
                try {
                    Thread.sleep(SLEEP_BETWEEN_RETRIES);
                } catch (final InterruptedException e1) {
                    // An interrupted pause ends the retries; this IllegalStateException reaches
                    // the general catch in exchange and becomes a RestException.
                    throw new IllegalStateException(e1);
                }
            }
        }
        return responseEntity;
    }

    /**
     * Acts only for a logged-in session. It walks each Set-Cookie header and parses it with
     * HttpCookie.parse. At the first cookie named TWO_FACTOR_AUTHENTICATION_COOKIE_NAME with a
     * non-empty value, it stores the whole header string, not just the value, and stops.
     * SessionFacadeImpl's update also clears the invalid-session flag. Responses without such a
     * cookie change nothing.
     */
    private void updateTwoFactorAuthenticationCookie(final ResponseEntity<?> responseEntity) {
        final SessionFacade sessionFacade = SessionFacadeImpl.getInstance();
        if (sessionFacade.isLoggedIn()) {
            final List<String> setCookieHeaderList = responseEntity.getHeaders().get(HttpHeaders.SET_COOKIE);
            if (CollectionUtils.isNotEmpty(setCookieHeaderList)) {
                for (final String setCookieHeader : setCookieHeaderList) {
                    final List<HttpCookie> httpCookieList = HttpCookie.parse(setCookieHeader);
                    if (CollectionUtils.isNotEmpty(httpCookieList)) {
                        for (final HttpCookie httpCookie : httpCookieList) {
                            if (TWO_FACTOR_AUTHENTICATION_COOKIE_NAME.equals(httpCookie.getName()) && StringUtils.isNotEmpty(httpCookie.getValue())) {
                                sessionFacade.updateTwoFactorAuthenticationCookie(setCookieHeader);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mutable holder for the body read in hasError; the catch blocks in exchange use it instead of
     * the exception message when it is non-empty.
     */
    private class ResponseBodyWrapper {

        private String body;

        private void setBody(final String body) {
            this.body = body;
        }

        private String getBody() {
            return this.body;
        }

    }

}
