/*
 * Lookup table, sized to the number of ViewState constants and filled once, that lets a switch
 * branch on fixed numbers whatever order the enum's constants have.
 */
package com.garlevio.android.voicestorm.customviews;

public final class TranslateViewStateMapping
{
	/**
	 * Maps each TranslateView.ViewState ordinal to a switch case number from 1 to 4; states not listed
	 * map to 0.
	 */
	public static final int[] $SwitchMap$com$garlevio$android$voicestorm$customviews$TranslateView$State = new int[ TranslateView.ViewState.values().length ];

	/**
	 * Runs once when the class loads, before the table can be read.
	 */
	static
	{
		$SwitchMap$com$garlevio$android$voicestorm$customviews$TranslateView$State[ TranslateView.ViewState.SeeTranslation.ordinal() ] = 1;
		$SwitchMap$com$garlevio$android$voicestorm$customviews$TranslateView$State[ TranslateView.ViewState.OriginalTranslation.ordinal() ] = 2;
		$SwitchMap$com$garlevio$android$voicestorm$customviews$TranslateView$State[ TranslateView.ViewState.Loading.ordinal() ] = 3;
		$SwitchMap$com$garlevio$android$voicestorm$customviews$TranslateView$State[ TranslateView.ViewState.Error.ordinal() ] = 4;
	}
}
