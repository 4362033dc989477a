/*
 * Keeps a recent-search list in the private "history" preferences file as a single string under
 * key "value", with entries joined by "$$mcbn$$". Adding moves the value to the front and drops
 * older copies before rewriting the string; reading splits it back; clearing wipes every key in
 * that file.
 */
package com.pridatec.sapling.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharePrefeshUtils {
	public static void addSearchHistory(Context context,String  value) {
		SharedPreferences share = context.getSharedPreferences("history",
				Context.MODE_PRIVATE);

		String Values = share.getString("value", "");
		List<String> sList;
		if (TextUtils.isEmpty(Values))
			sList = new ArrayList<String>();
		else
			sList = new ArrayList<String>(Arrays.asList(Values.split("\\$\\$mcbn\\$\\$")));

		for (int i = 0; i < sList.size(); i++) {
			if (sList.get(i).equals(value)) {
				sList.remove(i);
				// Step back because removal shifts the next entry into index i, so repeated copies
				// are all removed.
				i--;
			}
		}
		// Example: stored "a$$mcbn$$b", adding "b" gives ["b","a"].
		sList.add(0, value);
		int from = 0;
		// 最多保留最新的10条
		int to = sList.size();
		if (sList.size() > 10)
			to = 10;
		Values = "";
		for (int i = from; i < to; i++) {
			if (i == from)
				Values = sList.get(i);
			else
				Values += "$$mcbn$$"+sList.get(i);
		}
		SharedPreferences.Editor editor = share.edit();
		editor.putString("value", Values);
		editor.commit();
	}
	
	public static List<String> getSearchHistory(Context context) {
		SharedPreferences share = context.getSharedPreferences("history",
				Context.MODE_PRIVATE);
		String va = share.getString("value", "");
		if (TextUtils.isEmpty(va)) return new ArrayList<String>();

		// The list from Arrays.asList is fixed-size, so callers cannot add to it or remove from
		// it.
		List<String> sList = Arrays.asList(va.split("\\$\\$mcbn\\$\\$"));
		return sList;
	}

	public static void clearSearchHistory(Context context) {
		SharedPreferences share = context.getSharedPreferences("history",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = share.edit();
		editor.clear();
		editor.commit();
	}
	

}
