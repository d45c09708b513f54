/*
 * Creates a RawPrefTableBase inner instance bound to the given PrefsStore, which is kept in
 * outerStore.
 */
package unnamed;

final class PrefsStoreRawTable extends PrefsStore.RawPrefTableBase
{
  final PrefsStore outerStore;

  PrefsStoreRawTable(PrefsStore store)
  {
    store.super((byte) 0);
    this.outerStore = store;
  }
}
