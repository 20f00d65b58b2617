/*
 * Holds a server list as categories, each with paged groups, each holding servers with a name, id
 * and integer flags. The inner classes are not static, so creating them needs an enclosing
 * Servers. servers starts null.
 */
package com.seldenix.base;

public class Servers {
    public Servers() {
        servers = null;
    }

    public class ServersPages {
        public String platform;
        public String categoryid;
        public String categoryname;
        public ServersPage[] groups;
    }

    public class ServersPage {
        public String name;
        public int page;
        public Server[] list;
    }

    public class Server {
        public int iscommend;
        public String servername;
        public int serverid;
        public int showstatus;
        public int status;
        public int type;
    }

    public ServersPages[] servers;
}
