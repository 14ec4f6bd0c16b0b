// Stand-in for the AdWords conversion reporter: no ad service here, so the conversion is reported nowhere.
package com.google.ads.conversiontracking;

import android.content.Context;

public class AdWordsConversionReporter {

	public static void reportWithConversionId(Context context, String conversionId, String label, String value,
			boolean isRepeatable) {
	}
}
