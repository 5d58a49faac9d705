/*
 * Holds the debug screen's editable settings, seeded from DebugSettings and written back through
 * DebugSettings.apply. It implements data binding's Observable by hand with a
 * PropertyChangeRegistry. Setters notify callbacks by binding id only when the value actually
 * changes. It also builds log text on a single-thread executor: each getTextLiveData call queues a
 * LogFormatter pass that posts the text, plus a count if the count LiveData already exists.
 */
package com.garlevio.android.voicestorm.debug;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.LogFormatter;
import com.garlevio.dsapi.v1.util.DsApiConfig.DebugSettings;
import com.garlevio.dsapi.v1.session.debug.SettingsCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DebugViewModel extends ViewModel implements Observable {
    /**
     * Keyed by domain, so the stored selected domain maps straight to an environment. A second
     * environment with the same domain would replace the first.
     */
    private Map<String, ServerEnvironment> environments = new HashMap();
    private PropertyChangeRegistry propertyRegistry;
    private boolean verboseLogging;
    private String loginUrl;
    private boolean debugEnabled;
    private boolean boxerEmail;
    /**
     * Compared by reference. Each environment is one instance in the map, so identity works.
     */
    private ServerEnvironment selectedEnvironment;
    private MutableLiveData<CharSequence> textLiveData;
    private MutableLiveData<Integer> countLiveData;
    private ExecutorService executor;

    public DebugViewModel() {
        // The registry must exist before selectEnvironment runs below, because that call sends
        // notifications through it.
        propertyRegistry = new PropertyChangeRegistry();
        registerEnvironment(new ServerEnvironment.Dsinitech());
        registerEnvironment(new ServerEnvironment.Dstb());
        registerEnvironment(new ServerEnvironment.Dsin());
        registerEnvironment(new ServerEnvironment.Biz());
        registerEnvironment(new ServerEnvironment.Production());
        // If the stored domain matches no registered environment, get returns null.
        // selectEnvironment then sees no change from the initial null, so both the selection and
        // the login URL stay null.
        selectEnvironment(environments.get(DebugSettings.getSelectedDomain()));
        executor = Executors.newSingleThreadExecutor();
        verboseLogging = DebugSettings.isVerboseLogging();
        debugEnabled = DebugSettings.isDebugEnabled();
        // The boxer flag is derived by comparing the stored package override with the package name.
        boxerEmail = "com.boxer.email".equals(DebugSettings.getTestEmailPackage());
    }

    /**
     * Runs on the executor thread, so values go out through postValue. textLiveData is always set
     * here because getTextLiveData creates it before queueing this task.
     */
    private void refreshText() {
        CharSequence charSequence = LogFormatter.format(countLiveData != null ? this::postCount : null);
        textLiveData.postValue(charSequence);
    }

    private void postCount(int count) {
        countLiveData.postValue(count);
    }

    private void registerEnvironment(ServerEnvironment serverEnvironment) {
        environments.put(serverEnvironment.domain, serverEnvironment);
    }

    public LiveData<CharSequence> getTextLiveData() {
        if (this.textLiveData == null) {
            textLiveData = new MutableLiveData<>();
        }
        // Every call queues another pass, even when an existing LiveData is returned. Passes run
        // one at a time, in call order.
        executor.execute(this::refreshText);
        return textLiveData;
    }

    @Bindable
    public ServerEnvironment getSelectedEnvironment() {
        return selectedEnvironment;
    }

    void notifyFieldChanged(int i) {
        propertyRegistry.notifyCallbacks(this, i, null);
    }

    public void toggleVerboseLogging() {
        setVerboseLogging(!verboseLogging);
    }

    public void toggleDebugEnabled() {
        setDebugEnabled(!debugEnabled);
    }

    public void toggleBoxerEmail() {
        setBoxerEmail(!boxerEmail);
    }

    /**
     * Selecting a different environment resets the login URL to that environment's URL.
     * Reselecting the current one keeps any URL set through setLoginUrl.
     */
    public void selectEnvironment(ServerEnvironment serverEnvironment) {
        if (this.selectedEnvironment != serverEnvironment) {
            setSelectedEnvironment(serverEnvironment);
            setLoginUrl(serverEnvironment.loginUrl);
        }
    }

    public void setVerboseLogging(boolean verboseLogging) {
        if (this.verboseLogging != verboseLogging) {
            this.verboseLogging = verboseLogging;
            // binding id of the verbose logging property
            notifyFieldChanged(4);
        }
    }

    public void setLoginUrl(String loginUrl) {
        // Notifies only when areEqual reports a difference.
        if (!DimensionUtils.areEqual(this.loginUrl, loginUrl)) {
            this.loginUrl = loginUrl;
            // binding id of the login URL property
            notifyFieldChanged(5);
        }
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setBoxerEmail(boolean boxerEmail) {
        this.boxerEmail = boxerEmail;
    }

    public void setSelectedEnvironment(ServerEnvironment serverEnvironment) {
        if (this.selectedEnvironment != serverEnvironment) {
            this.selectedEnvironment = serverEnvironment;
            // binding id of the selected environment property
            notifyFieldChanged(73);
        }
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {
        propertyRegistry.add(onPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {
        propertyRegistry.remove(onPropertyChangedCallback);
    }

    public boolean applyConfiguration() {
        // The anonymous callback reads the fields whenever DebugSettings calls it, so it sees
        // their current values.
        DebugSettings.apply(new SettingsCallback() {
            @Override
            public boolean isVerboseLogging() {
                return verboseLogging;
            }

            @Override
            public String getLoginUrl() {
                return loginUrl;
            }

            @Override
            public boolean isDebugEnabled() {
                return debugEnabled;
            }

            @Override
            public String getPackageOverride() {
                // With the flag on, the override is that fixed package. With the flag off, a
                // default override equal to it becomes null, and any other default override is
                // kept.
                return boxerEmail ? "com.boxer.email" : "com.boxer.email".equals(super.getPackageOverride()) ? null : super.getPackageOverride();
            }

            @Override
            public String getDomain() {
                return selectedEnvironment.domain;
            }
        });
        return true;
    }

    @Bindable
    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    @Bindable
    public String getLoginUrl() {
        return loginUrl;
    }

    @Bindable
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    @Bindable
    public boolean isBoxerEmail() {
        return boxerEmail;
    }

    public Collection<ServerEnvironment> getEnvironments() {
        // A view of the map's values, not a copy.
        return environments.values();
    }

    /**
     * Created lazily. Calling this before getTextLiveData is what lets refreshText post counts.
     */
    public LiveData<Integer> getCountLiveData() {
        if (countLiveData == null) {
            countLiveData = new MutableLiveData<>();
        }
        return countLiveData;
    }
}
