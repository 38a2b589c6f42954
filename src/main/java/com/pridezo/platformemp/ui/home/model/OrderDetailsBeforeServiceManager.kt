/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.pridezo.platformemp.ui.home.model

class OrderDetailsBeforeServiceManager
