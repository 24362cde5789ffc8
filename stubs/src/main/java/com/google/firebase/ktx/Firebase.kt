// Stand-in for Firebase's ktx entry point (not served by the registry): the object the Firebase
// ktx extension properties (e.g. Firebase.analytics) hang on.
package com.google.firebase.ktx

object Firebase
