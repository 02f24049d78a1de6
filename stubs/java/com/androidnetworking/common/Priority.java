// Stand-in for Fast Android Networking (com.androidnetworking, not served): request priority.
// OkHttp runs requests as they come, so the priority is kept but orders nothing.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
