/*
 * Checks GuestUtil.sendTradeDB, which uploads a training that a guest saved locally once a user
 * has logged in. PractiseTestSupport supplies server, shortTraining and login. shortTraining
 * records a training under the guest token, and login then switches to a real account. On success
 * the server holds one training with the local fields and 30 trades, and the local copy is gone.
 * When the add request fails, the local record stays under its old id.
 */
package com.gartedor.benew.guest.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.practise.data.PractiseDB;
import com.gartedor.benew.practise.data.TrainingHistoryDTO;
import com.gartedor.benew.practise.ui.PractiseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A guest's saved training goes to the server once the guest has logged in. */
@RunWith(RobolectricTestRunner.class)
public class GuestUtilTest extends PractiseTestSupport {
    @Test
    @SuppressWarnings("unchecked")
    public void guestTrainingIsSentAfterLogin() {
        Application app = RuntimeEnvironment.getApplication();
        shortTraining(server.secodes().get(31));
        PractiseDB db = PractiseDB.getInstance(app);
        // The guest's record is read before login, while it still sits under the guest token, so
        // it can be compared with what is sent.
        TrainingHistoryDTO local = db.getLastestTradeHistoryDTO(AcountUtil.getInstance().getGuestToken());

        // what the login screen does once the user is stored
        String token = login("13920200003");
        GuestUtil.getInstance().sendTradeDB(app);

        // The upload is asynchronous, so the test polls until exactly one training is stored under
        // the new token.
        assertTrue(AppTestSupport.await(() -> server.trainingIds(token).size() == 1));
        // The stored body is parsed into a plain Map, so fields are compared one by one without
        // the app's DTO.
        Map<String, Object> sent = new Gson().fromJson(server.training(server.trainingIds(token).get(0)), Map.class);
        assertEquals(local.secode, sent.get("secode"));
        assertEquals(local.stockStartDate, sent.get("stockStartDate"));
        assertEquals(TrainingHistoryDTO.SHAKE_TRAIN, sent.get("trainingType"));
        assertEquals(30, ((List<?>) sent.get("tradeDTO")).size());
        // re-keyed to the server's id, then the local copy is cleared
        assertTrue(AppTestSupport.await(() -> db.getAllTradeDTOById(local.tradeId) == null));
        assertNull(db.getLastestTradeHistoryDTO(AcountUtil.getInstance().getGuestToken()));
    }

    @Test
    public void aFailedUploadKeepsTheGuestTraining() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shortTraining(server.secodes().get(32));
        PractiseDB db = PractiseDB.getInstance(app);
        String guest = AcountUtil.getInstance().getGuestToken();
        long tradeId = db.getLastestTradeHistoryDTO(guest).tradeId;

        login("13920200004");
        server.failNext("/server/training/add");
        // Counting requests first lets the wait below prove that the add request went out.
        int asked = server.requests().size();
        GuestUtil.getInstance().sendTradeDB(app);

        // the failure reply is no saved record: nothing is re-keyed or cleared
        assertTrue(AppTestSupport.await(() -> server.requests().size() > asked));
        // Nothing changing cannot be polled for, so a fixed second lets any late handling finish
        // before the record is checked.
        Thread.sleep(1000);
        assertEquals(tradeId, db.getLastestTradeHistoryDTO(guest).tradeId);
        assertNotNull(db.getAllTradeDTOById(tradeId));
    }
}
