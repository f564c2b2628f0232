/*
 * Runs Singles through BaseViewModel.invoke and inspects the Resource it posts, covering three
 * outcomes of ApiMapper.createSingle. A successful envelope gives its data. A refused envelope
 * becomes an ApiException with the server's message. A failed connection becomes a plain
 * IOException that is neither an API error nor a login error.
 */
package com.solbevex.member.bull.jiangyin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.solbevex.member.bull.jiangyin.api.ApiFactory;
import com.solbevex.member.bull.jiangyin.client.ApiResponse;
import com.solbevex.member.bull.jiangyin.client.api.MoneyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.ServerSocket;

import io.reactivex.Single;

/** An envelope, an API error and an IO error, as the views read them from a view model's Resource. */
@RunWith(RobolectricTestRunner.class)
public class ApiMapperResourceTest {

    /**
     * Shared by every test; each load posts into its own fresh LiveData.
     */
    private final BaseViewModel viewModel = new BaseViewModel();

    private Resource<BigDecimal> load(Single<BigDecimal> single) throws InterruptedException {
        MutableLiveData<Resource<BigDecimal>> ld = new MutableLiveData<>();
        viewModel.invoke(single, ld);
        // Polls up to 500 times at 10 ms, about 5 s in all, idling the main looper each time so a
        // value posted from another thread gets delivered. If nothing arrives it returns null and
        // the caller's assertions fail.
        for (int i = 0; i < 500 && ld.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ld.getValue();
    }

    private static Single<BigDecimal> envelope(String json) {
        ApiResponse<BigDecimal> response = ApiFactory.getGson()
                .fromJson(json, new TypeToken<ApiResponse<BigDecimal>>() {}.getType());
        return Single.just(response).map(ApiMapper.<BigDecimal>createSingle());
    }

    @Test
    public void successfulEnvelopeGivesItsData() throws Exception {
        Resource<BigDecimal> resource = load(envelope("{\"success\":true,\"data\":12.50}"));
        assertEquals(Status.SUCCESS, resource.getStatus());
        // BigDecimal.equals also compares scale, so the parsed value must keep two decimals: 12.5
        // would not match 12.50.
        assertEquals(new BigDecimal("12.50"), resource.getData());
    }

    @Test
    public void refusedEnvelopeIsAnApiErrorWithTheServersMessage() throws Exception {
        Resource<BigDecimal> resource = load(envelope(
                "{\"success\":false,\"errorCode\":\"BALANCE\",\"message\":\"余额不足\",\"data\":null}"));
        assertEquals(Status.ERROR, resource.getStatus());
        assertTrue(resource.isApiException());
        assertTrue(resource.getException() instanceof ApiException);
        assertEquals("余额不足", resource.getMessage());
    }

    @Test
    public void unreachableServerIsAnErrorThatIsNotToasted() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port. Closing the socket at once leaves nothing listening
        // there, so the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Set before the API is created and cleared in finally, so the address does not carry over
        // into later tests.
        System.setProperty("API_BASE_URL", "http://127.0.0.1:" + port);
        try {
            Resource<BigDecimal> resource = load(ApiFactory.createApiWithToken(MoneyApi.class).getBalance()
                    .map(ApiMapper.<BigDecimal>createSingle()));
            assertEquals(Status.ERROR, resource.getStatus());
            assertTrue(resource.getException() instanceof IOException);
            assertFalse(resource.isApiException());
            assertFalse(resource.isLoginException());
        } finally {
            System.clearProperty("API_BASE_URL");
        }
    }
}
