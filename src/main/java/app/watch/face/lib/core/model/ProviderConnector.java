package app.watch.face.lib.core.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.List;

/**
 * Connects a model to the first of several providers that is installed: getAuthority names it
 * (or the first source when none resolves), and start binds the helper service that source names,
 * which keeps the provider's observer running while the model is started.
 */
public class ProviderConnector {
    private final Context context;
    private final List<Source> sources;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private boolean bound;

    public ProviderConnector(Context context, List<Source> sources) {
        this.context = context;
        this.sources = sources;
    }

    private Source source() {
        for (Source source : sources) {
            if (context.getPackageManager().resolveContentProvider(source.authority, 0) != null) return source;
        }
        return sources.get(0);
    }

    public String getAuthority() {
        return source().authority;
    }

    public void start() {
        ComponentName service = source().service;
        if (!bound && service != null) {
            bound = context.bindService(new Intent().setComponent(service), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stop() {
        if (bound) context.unbindService(connection);
        bound = false;
    }

    public static class Source {
        public final String authority;
        public final ComponentName service;

        private Source(String authority, ComponentName service) {
            this.authority = authority;
            this.service = service;
        }

        public static Source withService(String authority, ComponentName service) {
            return new Source(authority, service);
        }

        public static Source of(String authority) {
            return new Source(authority, null);
        }
    }
}
