// Stand-in for Forge's NetworkEvent: one thread, so queued work runs at once.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public void setPacketHandled(boolean handled) {}

        public void enqueueWork(Runnable work) { work.run(); }
    }
}
