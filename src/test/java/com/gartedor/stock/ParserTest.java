/*
 * Checks KLineParser and MinuteParser on their raw inputs. On the K-line side it covers filling
 * missing prices, appending a newer last item, the rehabilitation constructor and month and year
 * from both date forms. On the minute side it covers skipping empty prices and each market's own
 * string format with padding for missing minutes. No views are involved; each test builds a parser
 * and asserts on getList.
 */
package com.gartedor.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartedor.stock.data.KLineParams;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.parser.KLineParser;
import com.gartedor.stock.parser.MinuteItem;
import com.gartedor.stock.parser.MinuteParser;
import com.gartedor.stock.widget.StockArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    @Test
    public void kLineStringFillsMissingPricesAndAppendsANewerLastItem() {
        // The second row has no open, high or low, and gives its volume as a string.
        String json = "[{\"tradeDate\":\"2016-10-10\",\"topen\":6.90,\"thigh\":6.98,\"tlow\":6.85,\"tclose\":6.95,"
                + "\"vol\":1288797,\"ma5\":6.91,\"ma10\":6.88,\"ma20\":6.80},"
                + "{\"tradeDate\":\"2016-10-11\",\"tclose\":7.01,\"vol\":\"990000\",\"ma5\":6.93,\"ma10\":6.89,\"ma20\":6.81}]";
        KLineItem last = new KLineItem();
        last.tradeDate = "2016-10-12";
        last.tclose = 7.05f;
        // The separate last item, dated a day after the JSON rows, is appended as a third item.
        List<KLineItem> list = new KLineParser(StockArea.AREA_CN, json, last).getList();

        assertEquals(3, list.size());
        KLineItem second = list.get(1);
        assertEquals(6.95f, second.topen, 1e-4);   // missing open: the previous close
        assertEquals(7.01f, second.thigh, 1e-4);   // missing high: max(open, close)
        assertEquals(6.95f, second.tlow, 1e-4);    // missing low: min(open, close)
        // Yesterday's close is taken from the previous row's close.
        assertEquals(6.95f, second.close_yesterday, 1e-4);
        // The volume string "990000" is read as a number.
        assertEquals(990000f, second.vol, 0);
        // The row's ma5 value ends up in ma[1].
        assertEquals(6.93f, second.ma[1], 1e-4);
        // The appended item's date gains a time part, so only the start is compared.
        assertTrue(list.get(2).tradeDate.startsWith("2016-10-12T"));

        // A last item that is not newer than the list is not appended.
        last = new KLineItem();
        // The same date as the last JSON row.
        last.tradeDate = "2016-10-11";
        assertEquals(2, new KLineParser(StockArea.AREA_CN, json, last).getList().size());
    }

    @Test
    public void rehabilitationAppendsANewerLastItemToTheHistory() {
        KLineItem day = new KLineItem();
        day.tradeDate = "2016-10-11";
        day.tclose = 7.01f;
        KLineItem last = new KLineItem();
        last.tradeDate = "2016-10-12";
        last.tclose = 7.05f;
        // Here the history is passed as a list of items with an empty JSON string, along with the
        // last item, two prices and a rehabilitation type.
        List<KLineItem> list = new KLineParser("[]", Arrays.asList(day), last, 7.05f, 7.01f,
                KLineParams.RehabilitationType.ENoRehabilitation).getList();
        assertEquals(2, list.size());
        assertEquals(7.05f, list.get(1).tclose, 1e-4);
        // 7.01 is both the history item's close and the last price argument, so this assert
        // doesn't tell the two apart.
        assertEquals(7.01f, list.get(1).close_yesterday, 1e-4);
    }

    @Test
    public void kLineDatesInBothFormsGiveMonthAndYear() {
        KLineItem app = new KLineItem();
        app.tradeDate = "20140102";
        // "20140102" gives month 1 and year 2014.
        assertEquals(1, app.getMonth());
        assertEquals(2014, app.getYear());
        KLineItem iso = new KLineItem();
        iso.tradeDate = "2016-10-11T00:00:00";
        assertEquals(10, iso.getMonth());
        KLineItem none = new KLineItem();
        none.tradeDate = "2016";
        // A date too short to hold a month gives -1.
        assertEquals(-1, none.getMonth());
    }

    @Test
    public void cnMinuteStringKeepsItemsAndSkipsEmptyPrices() {
        // The row priced 0 is dropped, and the third row gives its price and volume as strings.
        String s = "[{\"tradeDate\":\"20161011\",\"tradeMinute\":\"0930\",\"tradePrice\":10.25,\"tradeVolume\":120000},"
                + "{\"tradeDate\":\"20161011\",\"tradeMinute\":\"0931\",\"tradePrice\":0,\"tradeVolume\":1},"
                + "{\"tradeDate\":\"20161011\",\"tradeMinute\":\"0932\",\"tradePrice\":\"10.27\",\"tradeVolume\":\"85000\"}]";
        List<MinuteItem> list = new MinuteParser(StockArea.AREA_CN, 0f, "", s).getList();
        assertEquals(2, list.size());
        // mintTime is the date followed by the minute.
        assertEquals("201610110930", list.get(0).mintTime);
        assertEquals(10.27f, list.get(1).tradePrice, 1e-4);
        assertEquals(85000, list.get(1).tradeVolume);
    }

    @Test
    public void usMinuteStringPadsMissingMinutesWithTheLastPrice() {
        // Rows are split by semicolons with times as HH:mm or HH:mm:ss; 09:32 is missing, and the
        // 09:34 row has only two fields.
        String s = "09:30,1500,0,25.10;09:31:00,800,0,25.12;09:33,300,0,25.15;09:34,10";
        List<MinuteItem> list = new MinuteParser(StockArea.AREA_US, 25.00f, "04:00PM EDT", s).getList();
        // 09:30, 09:31, a padded 09:32 and 09:33 make four items; the short 09:34 row is not among
        // them.
        assertEquals(4, list.size());
        assertEquals(25.12f, list.get(2).tradePrice, 1e-4);
        // The padded minute repeats 25.12 from 09:31 and has no volume.
        assertEquals(0, list.get(2).tradeVolume);
        assertEquals(25.15f, list.get(3).tradePrice, 1e-4);
        assertEquals(300, list.get(3).tradeVolume);
    }

    @Test
    public void hkMinuteStringPadsFromTheOpen() {
        // HK rows sit under result.data, with price p and volume v as strings or numbers; 09:31 is
        // missing.
        String s = "{\"result\":{\"data\":[{\"p\":\"21.50\",\"v\":\"30000\",\"tradeDate\":\"20161011\",\"tradeMinute\":\"09:30\"},"
                + "{\"p\":21.55,\"v\":1200,\"tradeDate\":\"20161011\",\"tradeMinute\":\"09:32:00\"}]}}";
        List<MinuteItem> list = new MinuteParser(StockArea.AREA_HK, 21.4f, "16:00", s).getList();
        assertEquals(3, list.size());
        // The padded 09:31 repeats the 09:30 price of 21.50.
        assertEquals(21.5f, list.get(1).tradePrice, 1e-4);
        assertEquals(21.55f, list.get(2).tradePrice, 1e-4);
    }
}
