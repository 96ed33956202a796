// Stand-in for the online storage's listener removal run when the listener's activity stops.
package com.google.firebase.storage;

final class ListenerRemoval implements Runnable {
    private final TaskListenerImpl owner;
    private final Object listener;

    ListenerRemoval(TaskListenerImpl owner, Object listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        owner.removeListener(listener);
    }
}
