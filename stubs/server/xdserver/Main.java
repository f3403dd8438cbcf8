// Stand-in backend: starts the replacement server alone and prints its base URL.
package xdserver;

/** Usage: xdserver.Main [port] [seed file]; port 0 (the default) picks a free port. */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        XdServer server = XdServer.start(port, seed);
        System.out.println(server.baseUrl());
    }
}
