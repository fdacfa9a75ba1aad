/*
 * Uploads the guest's most recent shake-training record to the server as a background task. Once
 * the server accepts it, local ids are aligned with the server's and the local practice data is
 * cleared. The tokens, the trade history and its trades are all read inside the task, so the call
 * returns at once and its outcome shows only in the database.
 */
package com.gartedor.benew.guest.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.practise.data.PractiseDB;
import com.gartedor.benew.practise.data.TrainingHistoryDTO;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class GuestUtil  {


    private static GuestUtil mInstance;

    /**
     * Lazily creates the shared instance on the first call and returns the same one afterwards.
     */
    public static GuestUtil getInstance() {
        if (mInstance == null)
            mInstance = new GuestUtil();

        return mInstance;
    }

    /**
     * Returns before the request completes; the blocking execute() call is wrapped in a runnable
     * handed to benewApp.submit.
     */
    public void sendTradeDB(final Context context) {

        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                String userToken = AcountUtil.getInstance().getToken(context);
                String guestToken = AcountUtil.getInstance().getGuestToken();
                PractiseDB dbManger = PractiseDB.getInstance(context);
                // Picks the newest history row stored under the guest token; its id keys both the
                // history and its trades.
                int tradeId = dbManger.getLastestTradeHistoryId(guestToken);


                TrainingHistoryDTO trainingHistoryDTO = dbManger.getTradeHistoryDTOById(tradeId,
                        guestToken);
                trainingHistoryDTO.tradeDTO = dbManger.getAllTradeDTOById(tradeId);
                // The upload is tagged as shake training before serialization, so the JSON carries
                // that type.
                trainingHistoryDTO.trainingType = "SHAKE_TRAIN";
                
                String json = new Gson().toJson(trainingHistoryDTO);
                try {
                    Response response = HttpUtils.getInstance().getHttpClient()
                            .newCall(HttpUtils.getInstance().getPostJsonRequest("https://app.example/server/training/add", json)).execute();
                    if (response != null && response.isSuccessful()) {
                        String body = response.body().string();
                        TrainingHistoryDTO newdto = new Gson().fromJson(body, TrainingHistoryDTO.class);
                        // A reply without the saved record's id (an error body, or none) leaves
                        // local data as is.
                        if (newdto == null || newdto.tradeId == 0) {
                            return;
                        }

                        // When the server assigned a different id, the history and trade rows are
                        // rekeyed to it and the history is updated with the user and guest tokens,
                        // so the local copy matches the server's.
                        if(newdto.tradeId!=trainingHistoryDTO.tradeId){
                            // 更新数据库
                            dbManger.updateTradeHistoryDTOById(trainingHistoryDTO.tradeId,newdto.tradeId);
                            dbManger.updateTradeDTOById(trainingHistoryDTO.tradeId,newdto.tradeId);
                            dbManger.updateTradeHistoryDTOByToken(userToken,guestToken);
                            trainingHistoryDTO.tradeId = newdto.tradeId;
                        }
                        // Runs on every saved record, changed id or not; an IOException or a reply
                        // that is not JSON skips it and leaves local data as is.
                        dbManger.deleteAll();
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        };

        benewApp.getInstance().submit(runnable);
    }

}
