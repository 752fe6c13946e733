//
//        Newstar/Astro0 Manager
//

class newstar {

    public static void main(String arg[]) {

     // Starts the program by showing the login window at 200, 200.
     NsLogin lg = new NsLogin(200,200);
     lg.show();

    }
}
