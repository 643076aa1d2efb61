/*
 * Stand-in for the navigation library's BuildContext (appyx core), what a node is built with.
 * Here it carries nothing: the app hosts one node at a time, with no saved state or ancestry.
 */
package com.bumble.appyx.core.modality

class BuildContext internal constructor()
