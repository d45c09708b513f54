/*
 * Takes all behaviour from MagicPresenter unchanged, adding no members of its own.
 */
package com.vallenix.tutor.live.module.magic;

public class MagicReplayPresenter extends MagicPresenter {
}
