/*
 * Computes training statistics: static helpers for the latest position and yield, and instance
 * methods for the maximum drawdown and winning rate over a training's trades. Each ratio goes
 * through BigDecimal division at 16 places and is rounded HALF_UP to SCALE places. A zero divisor
 * gives 0 instead of throwing.
 */
package com.gartedor.benew.practise.util;

import com.gartedor.benew.practise.data.TradeDTO;
import com.gartedor.benew.practise.data.TradeType;
import com.gartedor.benew.practise.data.TrainingHistoryDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shared instance with state: getMaxDrawDown counts the sells of the training it is given, and
 * getWinningRate divides by that count, so getMaxDrawDown must run first.
 */
public class ActionUtil {

	private static ActionUtil mInstance;

	/** 机时买 */
	public static final int PRACTISE_ACTION_BUY = 0;
	/** 机时卖 */
	public static final int PRACTISE_ACTION_SELL = 1;

	/** 计算结果保留位数 */
	private final int SCALE = 4;
	/** 记录卖出次数 */
	private int sellTimes = 0;
	/**
	 * Lazily creates one shared instance, so sellTimes is common to every caller that goes through
	 * getInstance.
	 */
	public static ActionUtil getInstance() {
		if (mInstance == null) {
			mInstance = new ActionUtil();
		}
		return mInstance;
	}


	/**
	 * 获取最新持仓
	 * @param position
	 * @param YSTClose
	 * @param TWMClose
	 * @return
	 */
	public static float getLastestPosition(float position, float YSTClose, float TWMClose) {
		// Scales a position by YSTClose over TWMClose; e.g. 1000 * 10 / 12.5 = 800. A zero
		// TWMClose returns the fixed 100000 instead of dividing.
		return TWMClose == 0 ? 100000.0F : (position * YSTClose / TWMClose);
	}
	
	/**
	 * 获取最新收益率
	 * @param lastestPosition
	 * @param trainingFun
	 * @return
	 */
	public static float getLastestYieldRate(float lastestPosition, float trainingFun) {
		// Float division, so a zero trainingFun gives Infinity or NaN rather than an exception;
		// e.g. 110000 / 100000 - 1 = 0.1.
		return lastestPosition/trainingFun-1;
	}

	/**
	 * 获取最大回撤
	 *
	 * @param trainingHistoryDTO
	 * @return
	 */
	public double getMaxDrawDown(TrainingHistoryDTO trainingHistoryDTO) {
		double buyPrice = 0;
		double maxClose = 0;
		double maxDrawDown = 0;
		double temp;
		// Reset on each call so the count covers only this training's trades.
		sellTimes = 0;

		for (TradeDTO tradeDto : trainingHistoryDTO.tradeDTO) {
			if (tradeDto.tradeType == TradeType.BUY) {
				// 买入求最大回撤统一用收盘价比值
				buyPrice = tradeDto.tradePrice;
				// Each buy restarts the peak from that day's close, so later trades are measured
				// against the most recent buy.
				maxClose = tradeDto.tclose;
			}
			// Raises the running peak on every trade, including the buy and sell rows themselves.
			if (compareDouble1AndDobule2(maxClose, tradeDto.tclose)) {
				maxClose = tradeDto.tclose;
			}
			if (isTradeTypeSell(tradeDto)) {
				sellTimes = sellTimes + 1;
				// Example: buy price 10 and peak close 9.5 give 1 - 0.95 = 0.05. A zero buyPrice
				// makes the division 0, so temp is 1.
				temp = doubleSubtract(1.0d, doubleDivideHalfUp(maxClose, buyPrice));
				// Keeps the largest value. Because maxDrawDown starts at 0, a peak above the buy
				// price gives a negative temp, and that never pulls the result below 0.
				if (compareDouble1AndDobule2(maxDrawDown, temp)) {
					continue;
				} else {
					maxDrawDown = temp;
				}
			}
		}
		return maxDrawDown;
	}

	/**
	 * 获取胜率
	 *
	 * @param dto
	 * @return
	 */
	public double getWinningRate(TrainingHistoryDTO dto) {
		return calculateWinningRate(dto.tradeWinningTimes, sellTimes);
	}

	/**
	 * 计算胜率
	 *
	 * @param tradeWinTimes
	 * @param tradeTimes
	 * @return
	 */
	private double calculateWinningRate(int tradeWinTimes, int tradeTimes) {
		double result;
		// Zero wins returns 0 without dividing. Otherwise, e.g. 3 wins over 7 sells gives 0.4286,
		// and zero sells gives 0 through getDivideVal.
		if (tradeWinTimes == 0) {
			result = 0;
		} else {
			result = doubleDivideHalfUp(tradeWinTimes, tradeTimes);
		}
		return result;
	}

	private boolean isTradeTypeSell(TradeDTO tradeDto) {
		boolean result = false;
		if (tradeDto.tradeType == TradeType.SELL) {
			result = true;
		}
		return result;
	}

	/**
	 * 判断1是否大于2
	 *
	 * @param d1
	 * @param d2
	 * @return
	 */
	private boolean compareDouble1AndDobule2(final double d1, final double d2) {
		boolean result = false;
		// True only when d1 is strictly greater; compareTo ignores scale, so 2.0 and 2.00 compare
		// equal.
		int comResult = compareD1AndD2(d1, d2);
		if (comResult == 1) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 比较两个数字
	 *
	 * @param d1
	 * @param d2
	 * @return
	 */
	private int compareD1AndD2(final double d1, final double d2) {
		BigDecimal bd1 = BigDecimal.valueOf(d1);
		BigDecimal bd2 = BigDecimal.valueOf(d2);
		return bd1.compareTo(bd2);
	}

	private double doubleDivideHalfUp(final double d1, final double d2) {
		BigDecimal bd1 = BigDecimal.valueOf(d1);
		BigDecimal bd2 = BigDecimal.valueOf(d2);
		BigDecimal bd3 = getDivideVal(bd1, bd2);
		return bd3.setScale(SCALE, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * 浮点数减法
	 *
	 * @param dd
	 *            第一个为被减数
	 * @return
	 */
	private double doubleSubtract(Double... dd) {

		BigDecimal result = BigDecimal.ZERO;
		for (int i = 0; i < dd.length; i++) {

			// A null operand counts as 0 and is written back into the varargs array.
			if (dd[i] == null) {
				dd[i] = 0.0d;
			}

			if (i == 0) {
				result = result.add(BigDecimal.valueOf(dd[i]));
			} else {
				result = result.subtract(BigDecimal.valueOf(dd[i]));
			}
		}
		return scaleRoundingModeHalfUp(result);
	}

	private BigDecimal getDivideVal(BigDecimal bd1, BigDecimal bd2) {
		BigDecimal bd3;
		if (bd2.doubleValue() == 0) {
			bd3 = BigDecimal.valueOf(0.0);
		} else {
			// Dividing at 16 places keeps precision until the caller rounds to SCALE places.
			bd3 = bd1.divide(bd2, 16, RoundingMode.HALF_UP);
		}
		return bd3;
	}

	private double scaleRoundingModeHalfUp(BigDecimal decimal) {
		return decimal.setScale(SCALE, RoundingMode.HALF_UP).doubleValue();
	}


}
