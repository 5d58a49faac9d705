package com.garlevio.android.voicestorm.customviews;

public final class TranslateViewStateMapping
{
	/**
	 * Maps each TranslateView.State ordinal to a switch case number from 1 to 4; states not listed
	 * map to 0.
	 */
	public static final int[] $SwitchMap$com$garlevio$android$voicestorm$customviews$TranslateView$State = new int[ TranslateView.State.values().length ];

	static
	{
		$SwitchMap$com$garlevio$android$voicestorm$customviews$TranslateView$State[ TranslateView.State.SeeTranslation.ordinal() ] = 1;
		$SwitchMap$com$garlevio$android$voicestorm$customviews$TranslateView$State[ TranslateView.State.OriginalTranslation.ordinal() ] = 2;
		$SwitchMap$com$garlevio$android$voicestorm$customviews$TranslateView$State[ TranslateView.State.Loading.ordinal() ] = 3;
		$SwitchMap$com$garlevio$android$voicestorm$customviews$TranslateView$State[ TranslateView.State.Error.ordinal() ] = 4;
	}
}
