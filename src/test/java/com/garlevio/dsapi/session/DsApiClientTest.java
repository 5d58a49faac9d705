package com.garlevio.dsapi.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlevio.dsapi.v1.survey.SurveyRequests;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** DsApiClient against a local HTTP listener reached through DsApiSettings' base URL. */
@RunWith(RobolectricTestRunner.class)
public class DsApiClientTest {
    private HttpServer server;
    private final DsApiClient client = new DsApiClient(new Gson());

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/surveys/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = 200;
            String body = "{\"participants\":3,\"totalCompleted\":2,\"questions\":[{\"questionId\":7,\"answers\":[{\"optionId\":11,\"count\":2}]}]}";
            if (path.equals("/v1/surveys/404/results")) {
                status = 404;
                body = "{\"code\":\"survey_not_found\",\"messages\":[\"No such survey\"]}";
            } else if (path.equals("/v1/surveys/500/results")) {
                status = 500;
                body = "Internal Server Error";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        DsApiSettings.getInstance().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v1");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void jsonAnswerIsParsedIntoTheResultType() {
        DsApiResponse<DsApiSurveyResults> response = client.send(SurveyRequests.INSTANCE.get_surveyResults(42, null));

        assertTrue(response.success);
        assertEquals(2, response.result.totalCompleted);
        assertEquals(11, response.result.questions.get(0).answers.get(0).optionId);
    }

    @Test
    public void jsonErrorBodyBecomesDsApiError() {
        DsApiResponse<DsApiSurveyResults> response = client.send(SurveyRequests.INSTANCE.get_surveyResults(404, null));

        assertFalse(response.success);
        assertEquals("survey_not_found", response.error.code);
        assertEquals(Collections.singletonList("No such survey"), response.error.messages);
        assertTrue(response.exception instanceof IOException);
    }

    @Test
    public void nonJsonErrorBodyIsKeptAsTheMessage() {
        DsApiResponse<DsApiSurveyResults> response = client.send(SurveyRequests.INSTANCE.get_surveyResults(500, null));

        assertFalse(response.success);
        assertEquals("JsonSyntaxException", response.error.code);
        assertEquals(Collections.singletonList("Internal Server Error"), response.error.messages);
    }
}
