/*
 * Shows the details of one award belonging to one member. `onCreate` reads the user id and award
 * index from the fragment's bundle. `onCreateView` inflates the binding and asks
 * `MemberAwardViewModel` for the award from the cached profile. `bindAward` fills the title,
 * description, grant, date and reset lines, then adds a type-specific line: manual text, a
 * milestone trigger text, or engagement stats through `bindEngagementStats`. Several branches
 * write `awardTimeFrame`, so the last write for an award decides what it shows.
 */
package com.garlevio.android.voicestorm.award

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.databinding.MemberAwardFragmentBinding
import com.garlevio.android.voicestorm.util.DateFormatter
import com.garlevio.android.voicestorm.util.ViewUtils
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiUserAward

class MemberAwardFragment : ActivityFragment() {
    private var viewCache: HashMap<Any, Any>? = null
    private lateinit var awardBinding: MemberAwardFragmentBinding
    private lateinit var viewModel: MemberAwardViewModel
    /**
     * Both start at -1 and are replaced in `onCreate`, before `onCreateView` uses them for the
     * lookup.
     */
    private var userId: Long = -1
    private var awardIndex = -1

    /**
     * With a null or empty requirement list nothing is set here, not even the time frame line.
     * Each like, comment or share requirement fills its own stat view with current and required
     * values. For example, `currentValue` 3 and `requirementValue` 10 become the two format
     * arguments of `award_stats_like`.
     */
    private fun bindEngagementStats(userAward: DsApiUserAward) {
        val requirements = userAward.requirements
        if (!requirements.isNullOrEmpty()) {
            ViewUtils.setTextOrHide(
                    awardBinding.awardTimeFrame,
                    resources.getString(R.string.award_time_frame, userAward.timeFrame))
            for (requirement in requirements) {
                // Requirements with a null type are skipped by `continue`, and other trigger types
                // are ignored. If two requirements share a type, the later one overwrites the
                // earlier text.
                when (requirement.typeEnum ?: continue) {
                    DsApiEnums.WorkflowTriggerEnum.ArticleLike -> ViewUtils.setTextOrHide(
                            awardBinding.likeStats,
                            resources.getString(R.string.award_stats_like, requirement.currentValue, requirement.requirementValue))

                    DsApiEnums.WorkflowTriggerEnum.ArticleComment -> ViewUtils.setTextOrHide(
                            awardBinding.commentStats,
                            resources.getString(R.string.award_stats_comments, requirement.currentValue, requirement.requirementValue))

                    DsApiEnums.WorkflowTriggerEnum.ArticleShare -> ViewUtils.setTextOrHide(
                            awardBinding.shareStats,
                            resources.getString(R.string.award_stats_shares, requirement.currentValue, requirement.requirementValue))

                    else -> {}
                }
            }
        }
    }

    private fun bindAward(userAward: DsApiUserAward?) {
        // A null award leaves the freshly inflated layout as it is.
        userAward ?: return
        awardBinding.awardView.userAwardResponse = userAward
        ViewUtils.setTextOrHide(awardBinding.awardTitle, userAward.title)
        ViewUtils.setTextOrHide(awardBinding.awardDescription, userAward.description)
        if (userAward.granted) {
            // The earned count appears only for repeat grants. For example, `grantedCount` 3
            // formats `award_earned_count` with 3, while a single grant passes null.
            val grantText = if (userAward.grantedCount > 1) resources.getString(R.string.award_earned_count, userAward.grantedCount) else null
            ViewUtils.setTextOrHide(awardBinding.grantedText, grantText)
            val grantedDate = userAward.grantedDate
            // A count above 1 picks the most-recent-date wording, otherwise the plain awarded-date
            // wording. Both format `grantedDate`, which is expected to be set whenever the award
            // is granted.
            when {
                userAward.grantedCount > 1 -> ViewUtils.setTextOrHide(
                        awardBinding.dateText,
                        resources.getString(R.string.most_recent_awarded_date, DateFormatter.formatter.format(grantedDate!!)))
                else -> ViewUtils.setTextOrHide(
                        awardBinding.dateText,
                        resources.getString(R.string.awarded_date, DateFormatter.formatter.format(grantedDate!!)))
            }
        } else {
            ViewUtils.setTextOrHide(awardBinding.grantedText, resources.getString(R.string.award_not_granted))
        }
        // The reset line is touched only when a reset date exists.
        if (userAward.resetDate != null) {
            val resetDate = userAward.resetDate
            ViewUtils.setTextOrHide(awardBinding.resetDateText, resources.getString(R.string.award_reset_date, DateFormatter.formatter.format(resetDate!!)))
        }
        // Manual awards get fixed text, milestone awards get text for their birthday or work
        // anniversary trigger, and engagement awards get per-trigger stats.
        when (userAward.awardTypeEnum) {
            DsApiEnums.AwardDisplayTypeEnum.Manual -> ViewUtils.setTextOrHide(awardBinding.awardTimeFrame, resources.getString(R.string.manual_award_text))
            DsApiEnums.AwardDisplayTypeEnum.Milestone -> {
                val requirements = userAward.requirements
                if (requirements != null) {
                    for (requirement in requirements) {
                        // If several requirements match, the last matching one decides the time
                        // frame text.
                        when (requirement.typeEnum ?: continue) {
                            DsApiEnums.WorkflowTriggerEnum.Birthday -> ViewUtils.setTextOrHide(awardBinding.awardTimeFrame, resources.getString(R.string.milestone_award_birthday))
                            DsApiEnums.WorkflowTriggerEnum.WorkAnniversary -> ViewUtils.setTextOrHide(
                                    awardBinding.awardTimeFrame,
                                    resources.getString(R.string.milestone_award_work_anniversary))
                            else -> {}
                        }
                    }
                }
            }
            DsApiEnums.AwardDisplayTypeEnum.Engagement -> bindEngagementStats(userAward)
            else -> {}
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // `ViewModelProviders.of(this)` returns the instance already stored for this fragment by
        // `onCreate`, so this yields the same view model.
        viewModel = ViewModelProviders.of(this).get(MemberAwardViewModel::class.java)
    }

    /**
     * This runs before `onCreateView`, which depends on `viewModel`, `userId` and `awardIndex`
     * being set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MemberAwardViewModel::class.java)
        userId = bundle.getLong("com.garlevio.android.voicestorm.UserId")
        awardIndex = bundle.getInt("com.garlevio.android.voicestorm.MemberAwardIndex")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        awardBinding = MemberAwardFragmentBinding.inflate(inflater, container, false)
        // Binding is synchronous from the cached profile, so every recreated view is rebound from
        // the same arguments.
        bindAward(viewModel.getAward(userId, awardIndex))
        return awardBinding.root
    }

    /**
     * Clear the view cache.
     */
     fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared whenever the view hierarchy is torn down.
        clearViewCache()
    }

    companion object {
        /**
         * `MemberAwardDetailActivity` uses this tag when it adds the fragment.
         */
        @JvmStatic
        val fragmentTag: String = MemberAwardFragment::class.java.simpleName + ".FRAGMENT_TAG"

        fun newInstance(): MemberAwardFragment = MemberAwardFragment()
    }
}
