package com.garlevio.android.voicestorm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.analytics.PostViewed;
import com.garlevio.android.voicestorm.award.MemberAwardViewModel;
import com.garlevio.android.voicestorm.directory.UserDirectoryViewModel;
import com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel;
import com.garlevio.android.voicestorm.profile.data.DivisionsCache;
import com.garlevio.android.voicestorm.profile.data.ProfileRepository;
import com.garlevio.android.voicestorm.profile.edit.BaseProfileQuestionEditViewModel;
import com.garlevio.android.voicestorm.profile.edit.ProfileEditViewModel;
import com.garlevio.android.voicestorm.profile.edit.ProfileTimeZoneViewModel;
import com.garlevio.android.voicestorm.profile.edit.SelectionEditViewModel;
import com.garlevio.android.voicestorm.profile.edit.TargetSelectionViewModel;
import com.garlevio.android.voicestorm.survey.SurveyAnswersViewModel;
import com.garlevio.android.voicestorm.survey.SurveyRepository;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDirectoryUser;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiIUserDetails;
import com.garlevio.dsapi.v1.type.DsApiProfile;
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions;
import com.garlevio.dsapi.v1.type.DsApiSubmittedAnswer;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;
import com.garlevio.dsapi.v1.type.DsApiTimeZone;
import com.garlevio.dsapi.v1.type.DsApiUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import backend.stub.StubBackend;

/** Jobs 22-25 and 33 through the view models and repositories their screens use, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubBackend backend;

    @Before
    public void signIn() {
        backend = TestApp.startBackend();
        TestApp.signIn("bob@northwind.example", "bob-pass2");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static <T> T await(LiveData<T> data, Predicate<T> until) {
        AtomicReference<T> seen = new AtomicReference<>();
        data.observeForever(seen::set);
        TestApp.waitFor(() -> seen.get() != null && until.test(seen.get()));
        return seen.get();
    }

    private static Map<String, String> fields(DsApiProfile profile) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (DsApiIUserDetails details : profile.details) {
            ProfileField field = ProfileField.factory.fromDetails(VoiceStormApp.getInstance(), details);
            fields.put(field.getName(), field.joinValues());
        }
        return fields;
    }

    private static DsApiUser currentUser() {
        return ApiCalls.getCurrentUser(3).result;
    }

    /** Job 22: the profile's fields, then name/phone, targets, time zone, divisions and a question edited and saved. */
    @Test
    public void profileViewAndEdit() {
        ProfileViewModel view = new ProfileViewModel();
        view.loadProfile(1002);
        Map<String, String> shown = fields(await(view.getProfileLiveData(), p -> p.userId == 1002));
        assertEquals("bob@northwind.example", shown.get("Email"));
        assertEquals("Sales", shown.get("Divisions"));
        assertEquals("Alice Moreau", shown.get("Reports to"));
        assertEquals("Dave Liu", shown.get("Direct reports"));
        assertEquals("(UTC-05:00) New York", shown.get("Time zone"));

        ProfileEditViewModel edit = new ProfileEditViewModel();
        AtomicReference<Object> loaded = new AtomicReference<>();
        edit.setListener(new ProfileEditViewModel.EmptyListener() {
            @Override public void onFieldsLoaded(List<? extends ProfileField> fields) { loaded.set(fields); }
            @Override public void onError(DsApiResponse<?> response, Runnable retry) { loaded.set(response); }
        });
        edit.refreshProfile();
        TestApp.waitFor(() -> loaded.get() != null);
        List<String> names = new ArrayList<>();
        for (ProfileField field : edit.getFields()) names.add(field.getName());
        assertEquals(List.of("First name", "Last name", "Phone number", "Divisions", "Regions", "Time zone",
                "Which topic do you share most?"), names);

        edit.getPhoneNumberField().setValue("+1 555 0100");
        assertTrue(edit.isNameOrPhoneChanged());
        edit.saveNameAndPhone(null, null, edit.getPhoneNumberField().getFirstValue());
        await(edit.getUserLiveData(), u -> u.phoneNumber != null);
        assertEquals("+1 555 0100", currentUser().phoneNumber.primaryNumber);

        TargetSelectionViewModel targets = new TargetSelectionViewModel();
        AtomicReference<Boolean> targetsSaved = new AtomicReference<>();
        targets.setListener(new TargetSelectionViewModel.NoOpTargetSelectionListener() {
            @Override public void onItemsLoaded() { targetsSaved.set(true); }
        });
        targets.setTargetDefinitionById(401);
        assertTrue(targets.selectTarget(413));
        assertTrue(targets.hasSelectionChanged());
        targets.saveSelection();
        TestApp.waitFor(() -> targetsSaved.get() != null);
        assertEquals(List.of(413L), ProfileRepository.INSTANCE.getTargetIdsForDefinition(401));
        assertEquals(413L, ApiCalls.getTargets(1002).result.targets.get(0).id);

        ProfileTimeZoneViewModel zones = new ProfileTimeZoneViewModel();
        AtomicReference<String> zoneState = new AtomicReference<>();
        zones.setCallback(new ProfileTimeZoneViewModel.TimeZoneCallback() {
            @Override public void onTimeZonesLoaded(List<DsApiTimeZone> list) { zoneState.set("loaded"); }
            @Override public void onTimeZoneSelected(DsApiTimeZone zone) { }
            @Override public void handleError(DsApiResponse<?> response, Runnable retry) { zoneState.set("error"); }
            @Override public void onNetworkError() { zoneState.set("saved"); }
        });
        zones.loadTimeZones();
        TestApp.waitFor(() -> "loaded".equals(zoneState.get()));
        DsApiTimeZone tokyo = new DsApiTimeZone("Asia/Tokyo", "(UTC+09:00) Tokyo", "+09:00");
        zones.selectTimeZone(tokyo);
        assertTrue(zones.isTimeZoneUnsupported());
        zones.reloadUser();
        TestApp.waitFor(() -> "saved".equals(zoneState.get()));
        assertEquals("Asia/Tokyo", currentUser().timeZone);

        edit.saveDivisions(Collections.singletonList(DivisionsCache.INSTANCE.getDivisions().result.divisions.get(1)));
        await(edit.getUserLiveData(), u -> "Engineering".equals(u.divisions.get(0).name));
        assertEquals(202L, currentUser().divisions.get(0).divisionId);

        SelectionEditViewModel question = new SelectionEditViewModel();
        AtomicReference<Boolean> answered = new AtomicReference<>();
        question.setCallback(new BaseProfileQuestionEditViewModel.NoOpCallback() {
            @Override public void onSaved() { answered.set(true); }
        });
        question.loadQuestion(301);
        question.selectAnswer(312);
        assertTrue(question.isValid());
        question.save();
        TestApp.waitFor(() -> answered.get() != null);
        assertEquals(312L, ApiCalls.getUserProfileQuestions(1002).result.profileQuestions.get(0).answers.get(0).answerId);

        view.loadProfile(1002);
        shown = fields(await(view.getProfileLiveData(), p -> fields(p).containsKey("Regions")));
        assertEquals("+1 555 0100", shown.get("Phone number"));
        assertEquals("Asia Pacific", shown.get("Regions"));
        assertEquals("Sustainability", shown.get("Which topic do you share most?"));
    }

    /** Job 22: a picked photo is decoded, compressed and uploaded as the member's profile picture. */
    @Test
    public void profilePhotoUpload() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment upload = ProfileFragment.ProfileFragmentCompanion.obtain(host.getSupportFragmentManager());
        File photo = new File(host.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<Object[]> result = new AtomicReference<>();
        upload.uploadProfileImage(host, Uri.fromFile(photo), new Callback("onSaveImage") {
            @Override public boolean onResult(Object target, Object... args) {
                result.set(args);
                return true;
            }
        });
        TestApp.waitFor(() -> result.get() != null);
        assertNotNull("decoded", result.get()[0]);
        assertTrue(((DsApiResponse<?>) result.get()[1]).success);
        assertNotNull(currentUser().profilePictureImages.get("Original").url);
    }

    /** A detail of no known type gives no field; long values are cut for the edit list. */
    @Test
    public void profileFieldRules() {
        assertNull(ProfileField.factory.fromDetails(VoiceStormApp.getInstance(), new DsApiIUserDetails()));
        com.garlevio.android.voicestorm.profile.edit.TruncatedProfileLink link =
                new com.garlevio.android.voicestorm.profile.edit.TruncatedProfileLink("Q", "abcdefgh");
        link.setMaxLength(5);
        assertEquals("abcde...", link.joinValues());
    }

    /** Job 23: the directory by letter (last name) and by a query; each entry's first detail is its subtitle. */
    @Test
    public void directorySearch() {
        UserDirectoryViewModel directory = new UserDirectoryViewModel();
        directory.searchUsers("O", DsApiEnums.UserDirectorySearchType.StartsWith, 0, 100);
        List<DsApiDirectoryUser> users = await(directory.getUsersLiveData(), r -> true).users;
        assertEquals(1, users.size());
        assertEquals("Okafor", users.get(0).lastName);
        ProfileField subtitle = ProfileField.factory.fromDetails(VoiceStormApp.getInstance(), users.get(0).details.get(0));
        assertEquals("bob@northwind.example", subtitle.joinValues());

        directory.searchUsers("jensen", null, 0, 100);
        assertEquals("Carol", await(directory.getUsersLiveData(), r -> r.users.size() == 1 && r.users.get(0).userId == 1003).users.get(0).firstName);
    }

    /** Job 24: the user's leaderboards (member ones first), a ranking in points order, and a member award. */
    @Test
    public void leaderboardsRankingAndAward() {
        LeaderboardViewModel boards = new LeaderboardViewModel();
        boards.loadLeaderboards(1004L);
        await(boards.getUserLeaderboardMembersLiveData(), m -> boards.getUserMemberships(1004) != null && !boards.getLeaderboards().isEmpty());
        assertEquals(9001L, boards.getLeaderboardsSortedForUser(1004).get(0).leaderboardId);
        assertEquals(45L, boards.getUserMembership(9001, 1004).points);
        assertNull(boards.getUserMembership(9002, 1004));

        boards.loadRankings(9001, false);
        await(boards.getLeaderboardRankingsLiveData(), r -> r.size() == 4);
        assertEquals(0, boards.indexOfUser(1002));
        assertEquals(3, boards.indexOfUser(1004));

        ProfileRepository.INSTANCE.loadProfile(1001);
        TestApp.waitFor(() -> new MemberAwardViewModel().getAward(1001, 0) != null);
        assertEquals("Top sharer", new MemberAwardViewModel().getAward(1001, 0).title);
        assertEquals(2, new MemberAwardViewModel().getAward(1001, 0).grantedCount);
    }

    /** Job 25: a survey loaded, a question answered, the survey completed, and its results. */
    @Test
    public void surveyAnswerAndResults() {
        SurveyAnswersViewModel survey = new SurveyAnswersViewModel();
        assertNull("first load fetches", survey.loadSurvey(8001));
        DsApiSurveyWithAnswers loaded = await(survey.getSurveyData(), s -> s.id == 8001);
        DsApiQuestionWithOptions first = loaded.questions.get(0);
        List<DsApiSubmittedAnswer> answer = List.of(new DsApiSubmittedAnswer(8201, null));
        assertTrue(survey.hasAnswerChanged(first.getType(), answer, survey.filterAnswersForQuestion(first.id, loaded.answers)));
        assertTrue("required question without answer", survey.isQuestionInvalid(first, List.of()));
        assertFalse("optional question", survey.isQuestionInvalid(loaded.questions.get(1), null));

        survey.saveAnswers(8001, first.id, answer);
        assertEquals(8201L, await(survey.getAnswersData(), a -> a.answers.get(0).optionId == 8201).answers.get(0).optionId);
        AtomicReference<Boolean> completed = new AtomicReference<>();
        survey.requestSurvey(8001, () -> {
            completed.set(true);
            return kotlin.Unit.INSTANCE;
        });
        TestApp.waitFor(() -> completed.get() != null);
        assertTrue(ApiCalls.getSurveys(8001, true, null).result.userCompleteDate.after(loaded.userCompleteDate));

        SurveyRepository.INSTANCE.getSurveyResults(8001, "p0");
        TestApp.waitFor(() -> SurveyRepository.INSTANCE.getSurveyResults(8001, "p0") != null);
        DsApiSurveyResults results = SurveyRepository.INSTANCE.getSurveyResults(8001, "p0");
        assertEquals(8101L, results.questions.get(0).questionId);
    }

    /** Job 33: a post view dispatched on the event bus reaches the server through the API provider. */
    @Test
    public void analyticsEventReachesServer() {
        assertFalse(ApiCalls.getPosts(List.of("p2"), 0, 1002).result.posts.get(0).isViewedByUser);
        EventBus.INSTANCE.dispatchEvent(new PostViewed("p2", DsApiEnums.UserActivityReasonEnum.Organic, "feed"));
        TestApp.waitFor(() -> ApiCalls.getPosts(List.of("p2"), 0, 1002).result.posts.get(0).isViewedByUser);
    }
}
