// Stand-in for the Bukkit API (not the real library): the static access point to the server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server newServer) {
        server = newServer;
    }

    public static Server getServer() {
        return server;
    }

    public static Logger getLogger() {
        return Logger.getLogger("Server");
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
}
