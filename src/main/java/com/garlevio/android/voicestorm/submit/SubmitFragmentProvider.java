/*
 * Supplies its stored CategorySearchFragment on request, first passing it to
 * AnalyticsScreens.prepareCategorySearch and then returning that same instance.
 */
package com.garlevio.android.voicestorm.submit;

public final class SubmitFragmentProvider implements PostSubmitHelper.Provider
{
	public final CategorySearchFragment fragment;

	public SubmitFragmentProvider(CategorySearchFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final Object get()
	{
		CategorySearchFragment categorySearchFragment = this.fragment;
		AnalyticsScreens.prepareCategorySearch(categorySearchFragment);
		return categorySearchFragment;
	}
}
