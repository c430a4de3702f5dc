// Stand-in for Jade's snownee.jade.api.IWailaCommonRegistration (plain, for the mod's build and runs); the mod registers nothing here.
package snownee.jade.api;

public interface IWailaCommonRegistration {
}
