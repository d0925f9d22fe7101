/*
 * Implements several single-method callback interfaces in one class, so a single constructor call
 * with a kind yields whichever callback is needed. dispatchTask forwards one lifecycle event to a
 * TaskVisitor. apply lists, from an SQLite event store, every transport context that has stored
 * events. create builds or fetches Firebase components such as executors, the installations
 * instance or a user-agent publisher. onEvent ignores its event, and provideSummary returns a
 * fixed version text.
 */
package app.billing;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.preference.Preference;

import app.components.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Lazy;
import com.google.firebase.concurrent.UiExecutor;
import app.handler.EventHandler;
import app.handler.event.Event;
import eventstore.SQLiteEventStore.Function;
import app.registration.ComponentRegistration;
import app.task.TaskEvent;
import app.task.TaskHandler;
import app.task.TaskVisitor;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import app.useragent.DefaultUserAgentPublisher;
import app.useragent.GlobalLibraryVersionRegistrar;
import platforminfo.LibraryVersion;

/**
 * Shared implementation of several single-method callbacks; {@code kind} selects the behaviour.
 */
public final class TaskDispatcher implements ComponentFactory, TaskHandler, Function, EventHandler, Preference.SummaryProvider, ComponentRegistration {
    /**
     * kind matters only in dispatchTask and create. apply, onEvent and provideSummary
     * behave the same for every kind.
     */
    public final int kind;

    public TaskDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public void dispatchTask(TaskVisitor visitor, TaskEvent event, boolean nothing) {
        // Kind 1 reports success, 2 failure, 3 retry and 4 stop. Kind 0 and every unlisted kind
        // call onStart, which takes no event.
        switch (kind) {
            case 1:
                visitor.onSuccess(event);
                break;
            case 2:
                visitor.onFailure(event);
                break;
            case 3:
                visitor.onRetry(event);
                break;
            case 4:
                visitor.onStop();
                break;
            default:
                visitor.onStart();
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        Iterable iterable = null;
        // The join with events keeps only contexts that at least one event refers to. distinct
        // removes the duplicate rows that several events of the same context would produce.
        Cursor query = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList contexts = new ArrayList();
            while (query.moveToNext()) {
                byte[] extras = null;
                TransportContext.Builder contextBuilder = TransportContext.builder();
                String backendName = query.getString(1);
                contextBuilder.setBackendName(backendName);
                // The stored priority integer is turned back into the Priority enum through
                // PriorityMapping.
                contextBuilder.setPriority(PriorityMapping.valueOf(query.getInt(2)));
                String extrasText = query.getString(3);
                // A NULL extras column stays null. Otherwise the text is Base64-decoded with flags
                // 0, which is Base64.DEFAULT.
                if (extrasText != null) {
                    extras = Base64.decode(extrasText, 0);
                }
                contextBuilder.setExtras(extras);
                contexts.add(contextBuilder.build());
            }
            iterable = contexts;
        } finally {
            // The cursor is closed even when building a context throws. The exception then
            // propagates and no list is returned.
            query.close();
        }
        return iterable;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kinds 14 to 16 each return the executor from one of the registrar's holders, 17 returns
        // the shared UiExecutor, and 21 returns what the installations registrar builds
        // from the container. Every other kind builds a DefaultUserAgentPublisher.
        switch (kind) {
            case 14:
                Lazy holder = ExecutorsRegistrar.BG_EXECUTOR;
                // Lazy.get builds the executor on first use and returns that same instance on
                // later calls.
                return (ScheduledExecutorService) holder.get();
            case 15:
                return (ScheduledExecutorService) ExecutorsRegistrar.LITE_EXECUTOR.get();
            case 16:
                return (ScheduledExecutorService) ExecutorsRegistrar.BLOCKING_EXECUTOR.get();
            case 17:
                // Touches the registrar's executor field before handing out the shared instance.
                Lazy backgroundExecutor = ExecutorsRegistrar.BG_EXECUTOR;
                return UiExecutor.INSTANCE;
            case 21:
                return com.google.firebase.installations.FirebaseInstallations.getInstance();
            default:
                // Collects every registered LibraryVersion component.
                Set set = container.setOf(LibraryVersion.class);
                GlobalLibraryVersionRegistrar registry = GlobalLibraryVersionRegistrar.INSTANCE;
                if (registry == null) {
                    // The field is read again while holding the class lock, so threads racing past
                    // the first null check create at most one registrar.
                    synchronized (GlobalLibraryVersionRegistrar.class) {
                        registry = GlobalLibraryVersionRegistrar.INSTANCE;
                        if (registry == null) {
                            registry = new GlobalLibraryVersionRegistrar(0);
                            GlobalLibraryVersionRegistrar.INSTANCE = registry;
                        }
                    }
                }
                // The publisher receives the set of every LibraryVersion component and the shared
                // registrar.
                return new DefaultUserAgentPublisher(set, registry);
        }
    }

    /**
     * Events are accepted and dropped.
     */
    @Override
    public void onEvent(Event event) {
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Every preference this provider is attached to gets the same fixed summary text.
        return "1.4.0";
    }
}
