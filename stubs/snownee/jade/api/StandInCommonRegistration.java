// Stand-in only: Jade's common registration (the mod registers nothing there).
package snownee.jade.api;

public class StandInCommonRegistration implements IWailaCommonRegistration {
    public StandInCommonRegistration() {}
}
