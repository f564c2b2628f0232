/*
 * Checks that requests made through a repository are answered for whichever member ApiFactory last
 * logged in, using the test server set up by AppTest. One test logs in, changes that member's
 * coupon balance on the server and reads it back through AccountRepository. The other logs in with
 * a phone the server does not know, expects the login to yield an OAuthProblemException, and
 * expects the next call to be refused.
 */
package com.solbevex.member.bull.jiangyin.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.api.ApiFactory;
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO;

import org.apache.oltu.oauth2.common.exception.OAuthProblemException;
import org.junit.Test;

import java.math.BigDecimal;

/** A repository's call carries the member's token through ApiFactory; an unknown member gets none. */
public class TokenTest extends AppTest {

    @Test
    public void repositoryCallIsAnsweredForTheMemberOfTheToken() {
        ApiFactory.login("13800000002", "654321").blockingAwait();
        // The server's record is edited after login, so a 7.25 read back can only come from the
        // member the token names.
        server.store.memberByPhone("13800000002").couponBalance = new BigDecimal("7.25");
        ApiUserInfoBO info = new AccountRepository().getUserInfo().blockingGet();
        assertEquals(new BigDecimal("7.25"), info.getElectronicCouponBalance());
    }

    @Test
    public void unknownMemberGetsNoTokenAndTheServerRefusesTheCall() {
        // blockingGet hands back the login's error rather than throwing it, so the failed login
        // can be inspected.
        Throwable login = ApiFactory.login("13999999999", "123456").blockingGet();
        assertTrue(login instanceof OAuthProblemException);
        try {
            new AccountRepository().getUserInfo().blockingGet();
        } catch (RuntimeException e) {
            // retrofit2.HttpException is a RuntimeException, so blockingGet rethrows it directly;
            // 401 means the server found no usable token.
            assertEquals(401, ((retrofit2.HttpException) e).code());
            return;
        }
        // Reached only if the call succeeded, which would mean a request was answered without a
        // token.
        throw new AssertionError("answered without a token");
    }
}
