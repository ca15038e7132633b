package com.cylaria.abroad.dongbysdk.event

/** Posted by BaseApplication.onCreate in the main process; its receiver runs initComponents. */
class AppCreatedEvent

/** Posted sticky once initComponents has run. */
class ComponentsInitializedEvent

/** Posted sticky to have WelcomeActivity fetch the session. */
class SessionRequestEvent
